package com.beltavik.base.mvp

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import io.rong.callkit.R

/**
 * Base of the app's activities: fills the @Inject fields before the subclass code runs, keeps the
 * activity in ActivityCollector and offers the toast and handler the views use.
 */
open class CommonActivity : AppCompatActivity() {

    val mHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /** The layout's toolbar (id `toolbar`); it serves as the action bar when the layout has one. */
    val mToolbar: Toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }

    override fun onCreate(savedInstanceState: Bundle?) {
        ComponentUtils.inject(this, this)
        super.onCreate(savedInstanceState)
        ActivityCollector.addActivity(this)
    }

    override fun onContentChanged() {
        super.onContentChanged()
        findViewById<Toolbar>(R.id.toolbar)?.let { setSupportActionBar(it) }
    }

    open fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    open fun showToastLong(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /** Shows title centred in the toolbar, in place of the action bar's own title. */
    fun createCenterTitle(title: String) {
        supportActionBar?.setDisplayShowTitleEnabled(false)
        val view = TextView(this)
        view.text = title
        view.textSize = 18f
        view.setTextColor(Color.BLACK)
        mToolbar.addView(view, Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    private var loadingPopup: LoadingPopupView? = null

    /** Shows a loading popup with message, which blocks the screen until stopLoading. */
    open fun startLoading(message: String = "加载中...") {
        stopLoading()
        loadingPopup = XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false)
            .asLoading(message).apply { show() }
    }

    open fun stopLoading() {
        loadingPopup?.dismiss()
        loadingPopup = null
    }

    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        ActivityCollector.removeActivity(this)
    }
}
