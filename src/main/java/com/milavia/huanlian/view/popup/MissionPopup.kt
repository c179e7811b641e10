/*
 * Lists today's tasks in a popup. The title formats total and coins into a string resource, and
 * onCreate inflates one item_mission row for each visible mission, in list order.
 */
package com.milavia.huanlian.view.popup

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.beltavik.interfaces.beans.laixin.MissionBean
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import io.rong.callkit.R

/** Today's tasks: how many there are, the coins they pay, and one row per task with its state. */
class MissionPopup(
    context: Context,
    private val total: Int,
    private val coins: Int,
    private val missions: MutableList<MissionBean>
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_mission

    override fun getMaxWidth(): Int = (XPopupUtils.getAppWidth(context) * 0.85f).toInt()

    override fun onCreate() {
        super.onCreate()
        // total and coins are used only for the title; nothing here derives them from missions.
        findViewById<TextView>(R.id.tv_mission_title).text =
            context.getString(R.string.mission_title, total, coins)
        val llMissions = findViewById<LinearLayout>(R.id.ll_missions)
        val inflater = LayoutInflater.from(context)
        for (mission in missions) {
            // Hidden missions get no row, so fewer rows than total can be shown.
            if (mission.isHidden) continue
            val row = inflater.inflate(R.layout.item_mission, llMissions, false)
            row.findViewById<TextView>(R.id.tv_mission_name).text = mission.task_name
            // Each row shows done or to-do from isCompleted alone.
            row.findViewById<TextView>(R.id.tv_mission_state).setText(
                if (mission.isCompleted) R.string.mission_done else R.string.mission_todo
            )
            llMissions.addView(row)
        }
        findViewById<TextView>(R.id.tv_mission_close).setOnClickListener { dismiss() }
    }
}
