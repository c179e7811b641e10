package com.`milavia`.huanlian.view.activity

import android.os.Bundle
import com.beltavik.base.mvp.CommonActivity
import com.`milavia`.huanlian.view.fragment.CustomConversationFragment_
import io.rong.callkit.R

/** The /ui/message/conversation screen: the chat with targetId, in CustomConversationFragment. */
class ConversationActivity : CommonActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_conversation)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (savedInstanceState == null) {
            val fragment = CustomConversationFragment_()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().add(R.id.fl_conversation, fragment).commitNow()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
