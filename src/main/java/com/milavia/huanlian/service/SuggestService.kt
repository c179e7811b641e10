package com.milavia.huanlian.service

import com.beltavik.base.utils.EventBus
import com.beltavik.base.ext.showCustomMsg
import com.beltavik.base.rest.BaseObserver
import com.beltavik.base.rest.WebApi
import com.beltavik.interfaces.beans.base.ResponseBean
import com.beltavik.interfaces.beans.laixin.AdvertisementBean
import com.beltavik.interfaces.beans.laixin.ClientBean
import com.beltavik.interfaces.service.ILoginService
import com.beltavik.interfaces.service.ISuggestService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.apache.log4j.Logger

/**
 * Suggestions from the backend: the banners, the strangers to meet (paged) and random matches.
 * Loaded lists are kept; results are posted on the event keys below, on the main thread.
 */
class SuggestService(private val webApi: WebApi, private val loginService: ILoginService) : ISuggestService {

    @Volatile
    private var banners: List<AdvertisementBean>? = null
    /** The strangers loaded so far, pages in order. */
    private val strangers = ArrayList<ClientBean>()
    private var strangerPage = 0
    private var loadingStrangers = false
    private val matches = ArrayList<ClientBean>()

    override fun getBanner(needRefresh: Boolean) {
        val kept = banners
        if (!needRefresh && kept != null) {
            EventBus.get<List<AdvertisementBean>>(KEY_BANNERS).post(ArrayList(kept))
            return
        }
        load("banners", webApi.getBanners(loginService.getToken())) { list ->
            banners = list
            EventBus.get<List<AdvertisementBean>>(KEY_BANNERS).post(ArrayList(list))
        }
    }

    /** Loads the first page anew when refreshing; otherwise posts the strangers loaded so far. */
    override fun getStranger(isRefresh: Boolean) {
        if (!isRefresh && strangerPage > 0) {
            EventBus.get<List<ClientBean>>(KEY_STRANGERS).post(synchronized(strangers) { ArrayList(strangers) })
            return
        }
        loadStrangers(1)
    }

    override fun loadMoreStranger() {
        loadStrangers(synchronized(strangers) { strangerPage } + 1)
    }

    override fun requestRandomMatch() {
        load("random match", webApi.getRandomMatch(loginService.getToken())) { list ->
            synchronized(strangers) {
                matches.clear()
                matches.addAll(list)
            }
            EventBus.get<List<ClientBean>>(KEY_RANDOM_MATCH).post(ArrayList(list))
        }
    }

    /** A stranger or match already loaded, by user id or open id. */
    override fun getTargetClient(openId: String): ClientBean? = synchronized(strangers) {
        (strangers + matches).firstOrNull { it.id == openId || it.open_id == openId }
    }

    /** Marks a loaded user as liked by the signed-in user and posts the strangers again. */
    override fun updateLike(openId: String) {
        val changed = synchronized(strangers) {
            val liked = (strangers + matches).filter { (it.id == openId || it.open_id == openId) && !it.is_my_like }
            liked.forEach { it.is_my_like = true }
            liked.isNotEmpty()
        }
        if (changed) {
            EventBus.get<List<ClientBean>>(KEY_STRANGERS).post(synchronized(strangers) { ArrayList(strangers) })
        }
    }

    private fun loadStrangers(page: Int) {
        synchronized(strangers) {
            if (loadingStrangers) return
            loadingStrangers = true
        }
        val request = webApi.getStrangers(loginService.getToken(), page, PAGE_SIZE)
            .doFinally { synchronized(strangers) { loadingStrangers = false } }
        load("strangers", request) { list ->
            val all = synchronized(strangers) {
                if (page == 1) strangers.clear()
                strangers.addAll(list.filter { new -> strangers.none { it.id == new.id } })
                strangerPage = page
                ArrayList(strangers)
            }
            EventBus.get<List<ClientBean>>(KEY_STRANGERS).post(all)
        }
    }

    private fun <T> load(what: String, request: Observable<ResponseBean<List<T>>>, done: (List<T>) -> Unit) {
        request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<ResponseBean<List<T>>> {
                override fun onNext(t: ResponseBean<List<T>>) {
                    if (t.isSuccess) {
                        done(t.data.orEmpty())
                    } else {
                        logger.warn("$what not loaded: ${t.msg}")
                    }
                }

                override fun onError(e: Throwable) {
                    logger.warn("$what not loaded: ${e.showCustomMsg()}")
                }
            })
    }

    companion object {
        private val logger = Logger.getLogger(SuggestService::class.java)
        private const val PAGE_SIZE = 20
        /** The banners, List<AdvertisementBean> (MsgFriPresenter relays it). */
        const val KEY_BANNERS = "key_banner_list_response"
        /** The strangers loaded so far, List<ClientBean>. */
        const val KEY_STRANGERS = "key_stranger_list_response"
        /** A random match's users, List<ClientBean>. */
        const val KEY_RANDOM_MATCH = "key_random_match_response"
    }
}
