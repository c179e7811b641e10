/*
 * Hosts one conversation fragment in fl_conversation and forwards the activity's extras to it. The
 * options menu holds a single always-shown item; choosing it calls the fragment's onNextImActView.
 * Up navigation simply finishes the screen.
 */
package com.milavia.huanlian.view.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.beltavik.base.mvp.CommonActivity
import com.milavia.huanlian.view.fragment.CustomConversationFragment
import com.milavia.huanlian.view.fragment.CustomConversationFragment_
import io.rong.callkit.R

/**
 * The /ui/message/conversation screen: the chat with targetId, in CustomConversationFragment. The
 * toolbar's next button moves on to the next chat with unread messages.
 */
class ConversationActivity : CommonActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_conversation)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The fragment is added only on first creation; after a recreation the fragment manager
        // restores the old one, and adding again would stack a second fragment.
        if (savedInstanceState == null) {
            val fragment = CustomConversationFragment_()
            // The fragment receives the activity's extras unchanged, including targetId.
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().add(R.id.fl_conversation, fragment).commitNow()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add("下一个").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any item other than home can only be the single item added in onCreateOptionsMenu, so no
        // id check is needed.
        if (item.itemId == android.R.id.home) return super.onOptionsItemSelected(item)
        (supportFragmentManager.findFragmentById(R.id.fl_conversation) as CustomConversationFragment).onNextImActView()
        return true
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
