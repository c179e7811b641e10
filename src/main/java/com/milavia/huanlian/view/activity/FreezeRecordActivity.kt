/*
 * Lists the user's freeze records. onCreate registers with the presenter and gives showRecordList
 * the title, the adapter and a loader that asks the presenter for the list. Each response is
 * appended to the adapter and its size reported to onRecordsShown; an error reports what the
 * adapter already holds. The punish-list callbacks of the view interface do nothing here.
 */
package com.milavia.huanlian.view.activity

import android.os.Bundle
import com.beltavik.interfaces.beans.laixin.FreezeBean
import com.beltavik.interfaces.presenter.IFreezeListPresenter
import com.beltavik.interfaces.service.ILoginService
import com.beltavik.interfaces.view.IFreezeListActivity
import com.lxj.xpopup.XPopup
import com.milavia.huanlian.adapter.ListFreezeAdapter
import io.rong.callkit.R
import javax.inject.Inject

/** ui/list/freeze_record: the user's freeze records (ListFreezeAdapter); a tapped record shows its reason and remark. */
class FreezeRecordActivity : TitledActivity(), IFreezeListActivity, ListFreezeAdapter.OnItemClickListener {

    @Inject
    lateinit var freezePresenter: IFreezeListPresenter

    @Inject
    lateinit var loginService: ILoginService

    /**
     * The adapter is built lazily on first use, after injection, because it reads the user's sex
     * from loginService.
     */
    private val adapter by lazy { ListFreezeAdapter(this, loginService.getSex(), ArrayList()).also { it.itemClickListener = this } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        freezePresenter.onCreate(this)
        showRecordList(getString(R.string.freeze_title), adapter) { freezePresenter.requestFreezeList() }
    }

    override fun onDestroy() {
        freezePresenter.onDestroy(this)
        super.onDestroy()
    }

    override fun onListResponse(list: List<FreezeBean>) {
        // Responses are appended, not swapped in, so each call adds to the records already shown.
        adapter.addData(list)
        onRecordsShown(list.size)
    }

    override fun onListResponseError() = onRecordsShown(adapter.itemCount)

    override fun onPunishListResponse(list: List<FreezeBean>) {}

    override fun onPunishListResponseError() {}

    override fun onItemClick(position: Int, expend: FreezeBean) {
        // Both listeners are empty, so the popup only displays the record's reason and remark.
        XPopup.Builder(this).asConfirm(expend.reason, expend.punish_remark, "", getString(R.string.certify_popup_ok), {}, {}, true).show()
    }
}
