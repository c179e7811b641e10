/*
 * Shows one web page in an activity. onCreate reads the "title" and "url" extras, enables
 * JavaScript, and loads the page into the layout's WebView. The action bar's up arrow closes the
 * screen.
 */
package com.milavia.huanlian.view.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.beltavik.base.mvp.CommonActivity
import io.rong.callkit.R

/** The /ui/webview screen: the title it is given over the page at url. */
class WebViewActivity : CommonActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A missing "title" extra gives an empty title rather than null.
        title = intent.getStringExtra("title").orEmpty()
        val webView = findViewById<WebView>(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        // Setting a plain WebViewClient makes links load inside this WebView instead of being
        // passed to another app.
        webView.webViewClient = WebViewClient()
        // With no "url" extra, an empty string is passed to loadUrl.
        webView.loadUrl(intent.getStringExtra("url").orEmpty())
    }

    override fun onSupportNavigateUp(): Boolean {
        // Closes this screen so the caller's screen shows again; returning true marks up
        // navigation as handled.
        finish()
        return true
    }
}
