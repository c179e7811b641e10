/*
 * Quick adapter that binds each CoverBeans to a rounded thumbnail and a selection marker. It keeps
 * no selection state of its own, so the caller sets item.selected and refreshes the rows to move
 * the frame. A null signUrl is passed to the loader as an empty string.
 */
package com.milavia.huanlian.view.widget

import android.widget.ImageView

import com.beltavik.base.widget.transform.GlideRoundTransform
import com.beltavik.interfaces.beans.laixin.CoverBeans
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import com.beltavik.base.utils.ImageLoader2

import io.rong.callkit.R

/** Thumbnails under the cover banner; the one of the page shown (selected) is framed. */
class RecycleBannerAdapter(layoutResId: Int, data: MutableList<CoverBeans>) :
    BaseQuickAdapter<CoverBeans, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: CoverBeans) {
        val imageView: ImageView = helper.getView(R.id.iv_banner)
        ImageLoader2.getInstance().loadImage(mContext, item.signUrl ?: "", GlideRoundTransform(mContext, 4), imageView)
        helper.setVisible(R.id.v_banner_selected, item.selected)
    }
}
