/*
 * Loads the user's greetings from WebApi when created and lists them through a GreetPopupAdapter.
 * The adapter holds the chosen row, the playing row and the seconds left. Row taps set
 * curPosition. Play taps go through one MediaPlayer held in player, while tick, posted on a
 * main-thread handler, counts the seconds down. stopVoice is the single teardown for playback,
 * used on completion, on error, when switching rows and on dismissal; dismissal also disposes the
 * network request.
 */
package com.milavia.huanlian.view.popup

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beltavik.base.ext.showCustomMsg
import com.beltavik.base.mvp.ComponentUtils
import com.beltavik.base.rest.BaseObserver
import com.beltavik.base.rest.WebApi
import com.beltavik.interfaces.beans.base.ResponseBean
import com.beltavik.interfaces.beans.laixin.GreetingBean
import com.beltavik.interfaces.service.ILoginService
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.milavia.huanlian.adapter.GreetPopupAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.rong.callkit.R
import javax.inject.Inject

/**
 * Lets the user choose her greeting: lists her greetings (text and voice clip), plays a clip on
 * its play button, and on confirm stores the chosen one under "greeting_default".
 */
class GreetPopup(context: Context) : CenterPopupView(context), GreetPopupAdapter.OnItemClickListener {

    @Inject
    lateinit var webApi: WebApi

    @Inject
    lateinit var loginService: ILoginService

    private val greetings = mutableListOf<GreetingBean>()
    /**
     * Lazy, so the adapter is built on first use in onCreate, over the same greetings list that
     * onNext refills.
     */
    private val adapter by lazy { GreetPopupAdapter(context, greetings) }
    private val handler = Handler(Looper.getMainLooper())
    private var player: MediaPlayer? = null
    /**
     * Kept from onSubscribe so onDismiss can dispose a load that is still running.
     */
    private var request: Disposable? = null

    /** Counts the playing clip's seconds down on its row, once a second. */
    private val tick = object : Runnable {
        override fun run() {
            // The count stops at 0, but the row is still refreshed each second until stopVoice
            // removes the callback.
            if (adapter.voiceDuration > 0) {
                adapter.voiceDuration--
            }
            adapter.notifyItemChanged(adapter.playPosition, "duration")
            handler.postDelayed(this, 1000L)
        }
    }

    override fun getImplLayoutId(): Int = R.layout.popup_greet

    override fun getMaxWidth(): Int = (XPopupUtils.getAppWidth(context) * 0.85f).toInt()

    override fun onCreate() {
        super.onCreate()
        // Injection must run before loadGreetings reads webApi and loginService.
        ComponentUtils.inject(this, context)
        val rvGreet = findViewById<RecyclerView>(R.id.rv_greet)
        rvGreet.layoutManager = LinearLayoutManager(context)
        adapter.itemClickListener = this
        rvGreet.adapter = adapter
        findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_confirm).setOnClickListener {
            // If curPosition is outside the list, getOrNull gives null, nothing is stored and the
            // popup just closes.
            greetings.getOrNull(adapter.curPosition)?.let { SPStaticUtils.put("greeting_default", it.id) }
            dismiss()
        }
        loadGreetings()
    }

    private fun loadGreetings() {
        webApi.getGreetings(loginService.getToken(), false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBean<List<GreetingBean>>> {
                override fun onSubscribe(d: Disposable) {
                    request = d
                }

                override fun onNext(t: ResponseBean<List<GreetingBean>>) {
                    // On a failed response the old list stays and only the server message is
                    // shown; null data counts as an empty list.
                    if (t.isSuccess) {
                        greetings.clear()
                        greetings.addAll(t.data ?: emptyList())
                        adapter.notifyDataSetChanged()
                        findViewById<TextView>(R.id.tv_nothing).visibility =
                            if (greetings.isEmpty()) View.VISIBLE else View.GONE
                    } else {
                        ToastUtils.showShort(t.message)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    ToastUtils.showShort(e.showCustomMsg())
                }
            })
    }

    /** viewId 0: the row was tapped and becomes the choice; 1: its clip starts or stops. */
    override fun onItemClick(viewId: Int, position: Int, greetingBean: GreetingBean) {
        if (viewId == 0) {
            adapter.curPosition = position
            adapter.notifyDataSetChanged()
            return
        }
        // Read before stopVoice, which resets playPosition to -1; tapping the row that is playing
        // therefore only stops it.
        val wasPlaying = adapter.playPosition == position
        stopVoice()
        // A greeting with no voice clip only stops any other clip.
        if (wasPlaying || greetingBean.voice.isEmpty()) {
            return
        }
        adapter.playPosition = position
        adapter.voiceDuration = greetingBean.duration
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        mediaPlayer.setOnPreparedListener {
            it.start()
            adapter.notifyItemChanged(position, "duration")
            // The first tick runs one second after playback starts, e.g. a 5 s clip shows 5, then
            // 4 a second later.
            handler.postDelayed(tick, 1000L)
        }
        mediaPlayer.setOnCompletionListener { stopVoice() }
        mediaPlayer.setOnErrorListener { _, _, _ ->
            stopVoice()
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            true
        }
        try {
            mediaPlayer.setDataSource(greetingBean.voice)
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            // setDataSource can throw for a bad source; stopVoice releases the player and resets
            // the row.
            stopVoice()
            ToastUtils.showShort("语音播放失败")
        }
    }

    private fun stopVoice() {
        handler.removeCallbacks(tick)
        player?.release()
        player = null
        val position = adapter.playPosition
        // Only a row that was playing is reset and refreshed; with nothing playing, stopVoice just
        // clears the handler and the player.
        if (position >= 0) {
            adapter.playPosition = -1
            adapter.notifyItemChanged(position, "endDuration")
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        stopVoice()
        request?.dispose()
    }
}
