/*
 * Popup dialog for suggestions, backed by a presenter attached in onCreateView and detached in
 * onDestroy. The dialog gets a transparent window, a fixed size from dimension resources and no
 * title bar. It closes on an outside tap. Both show overloads add the fragment with
 * commitAllowingStateLoss, so showing it after the host saved its state does not throw.
 */
package com.milavia.huanlian.view.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.beltavik.base.mvp.fragment.BaseDialogFragment
import com.beltavik.interfaces.presenter.ISuggestPresenter
import com.beltavik.interfaces.view.ISuggestFragment
import io.rong.callkit.R
import javax.inject.Inject
import org.androidannotations.annotations.EFragment

@EFragment(resName = "popup_suggest")
open class SuggestFragment() : BaseDialogFragment(), ISuggestFragment {
    @Inject
    lateinit var suggestPresenter: ISuggestPresenter
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        // The width and height come from dimension resources, converted to whole pixels for the
        // window.
        dialog.window?.setLayout(
            resources.getDimensionPixelSize(R.dimen.md_w),
            resources.getDimensionPixelSize(R.dimen.md_h)
        )
        // A window feature must be requested before content is set on the dialog, which is why
        // this happens here rather than after the view is built.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    /**
     * Adds the dialog through a transaction committed with state loss allowed.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        manager.beginTransaction().apply {
            this.add(this@SuggestFragment, tag)
            commitAllowingStateLoss()
        }
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        transaction.apply {
            add(this@SuggestFragment, tag)
            // Returns the commit's identifier, as the base show contract expects, instead of
            // committing with the strict state check.
            return commitAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The presenter is given this view before the base class inflates the layout.
        suggestPresenter.onCreate(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        suggestPresenter.onDestroy(this)
    }
}
