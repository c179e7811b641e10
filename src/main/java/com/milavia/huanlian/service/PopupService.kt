package com.milavia.huanlian.service

import com.beltavik.base.mvp.ActivityCollector
import com.beltavik.interfaces.service.IPopupService
import com.lxj.xpopup.XPopup
import com.milavia.huanlian.view.popup.AwardPopup
import org.apache.log4j.Logger

/** Shows the app's popups over the activity on top. */
class PopupService : IPopupService {

    override fun showAwardPopup(title: String, nickname: String, awardName: String, count: String, tips: String, type: Int) {
        val activity = ActivityCollector.getLastActivity()
        if (activity == null) {
            logger.warn("No screen to show the award '$awardName' on")
            return
        }
        XPopup.Builder(activity)
            .dismissOnTouchOutside(false)
            .asCustom(AwardPopup(activity, title, nickname, awardName, count, tips, type))
            .show()
    }

    companion object {
        private val logger = Logger.getLogger(PopupService::class.java)
    }
}
