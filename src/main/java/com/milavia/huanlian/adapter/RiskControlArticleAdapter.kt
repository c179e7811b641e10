/*
 * Binds each advertisement in a quick-adapter list to a banner image loaded from its image field.
 */
package com.milavia.huanlian.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltavik.interfaces.beans.laixin.AdvertisementBean
import com.beltavik.base.utils.ImageLoader2
import io.rong.callkit.R

class RiskControlArticleAdapter: BaseQuickAdapter<AdvertisementBean, BaseViewHolder>(R.layout.item_risk_control_article) {

    /**
     * A null item or a null image passes an empty path to the image loader.
     */
    override fun convert(helper: BaseViewHolder, item: AdvertisementBean?) {
        helper.getView<ImageView>(R.id.iv_banner).also {
            ImageLoader2.getInstance().loadImage(
                mContext,
                item?.image?:"",
                it
            )
        }
    }

}
