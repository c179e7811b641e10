package com.milavia.huanlian.view.popup

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import io.rong.callkit.R

/**
 * A comment box at the bottom of the screen. Send hands the typed text to callback, which checks
 * it; the box closes once the text is not empty.
 */
class CommentPopup(context: Context, private val callback: (String) -> Unit) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_comment

    override fun onCreate() {
        super.onCreate()
        val etComment = findViewById<EditText>(R.id.et_comment)
        findViewById<TextView>(R.id.tv_comment_send).setOnClickListener {
            val content = etComment.text.toString().trim()
            callback(content)
            if (content.isNotEmpty()) dismiss()
        }
    }
}
