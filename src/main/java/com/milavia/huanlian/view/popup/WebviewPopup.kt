/*
 * Centered popup that loads the given URL into a WebView with JavaScript enabled. The close button
 * only dismisses it, and onDismiss then runs the caller's callback, so closing the popup by any
 * other means reaches the callback too.
 */
package com.milavia.huanlian.view.popup

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import io.rong.callkit.R

/** Shows a web page (an agreement) over the screen; callback runs once it is closed. */
class WebviewPopup(context: Context, private val url: String, private val callback: () -> Unit) :
    CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_webview

    override fun getMaxWidth(): Int = (XPopupUtils.getAppWidth(context) * 0.9f).toInt()

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate() {
        super.onCreate()
        val webView = findViewById<WebView>(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        // Setting a plain WebViewClient keeps link taps inside this WebView instead of handing
        // them to a browser.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(url)
        findViewById<TextView>(R.id.tv_close).setOnClickListener { dismiss() }
    }

    override fun onDismiss() {
        super.onDismiss()
        callback()
    }
}
