/*
 * Sets up the process in onCreate: initialises the utility, share-trace, image preview and IM
 * SDKs, registers services and presenters in ComponentUtils, then attaches the pay popup observer
 * to the KEY_SHOW_PAY_POPUP event. WebApi is built by Retrofit over the backend URL and reached by
 * the other builders through lookup lambdas. Each graph's register is called with the app, and
 * each graph's routes are joined with this file's into ROUTES by +, so on a duplicate path the
 * later map wins, ProfileGraph.routes last; RouterService receives that map.
 */
package com.milavia.huanlian

import android.app.Application
import androidx.lifecycle.Observer
import com.beltavik.base.utils.EventBus
import com.beltavik.base.mvp.ActivityCollector
import com.lxj.xpopup.XPopup
import com.milavia.huanlian.service.CheckService
import com.milavia.huanlian.view.popup.PayPopup
import com.beltavik.base.mvp.ComponentUtils
import com.beltavik.base.rest.WebApi
import com.beltavik.base.utils.ImageLoader
import com.beltavik.interfaces.base.IConfigService
import com.beltavik.interfaces.presenter.ILoginCodePresenter
import com.beltavik.interfaces.presenter.IMsgFriPresenter
import com.beltavik.interfaces.presenter.INearbyPresenter
import com.beltavik.interfaces.presenter.ITipPresenter
import com.beltavik.interfaces.router.IRouterService
import com.beltavik.interfaces.router.RouterPath
import com.milavia.huanlian.view.activity.ConversationActivity
import com.milavia.huanlian.view.activity.MainActivity
import com.milavia.huanlian.view.activity.PersonalDetailActivity_
import com.milavia.huanlian.view.activity.WebViewActivity
import com.milavia.huanlian.view.fragment.FriendFragment_
import com.milavia.huanlian.view.fragment.HomeNewFragment_
import com.milavia.huanlian.view.fragment.MineFragment_
import com.milavia.huanlian.view.fragment.MsgFriFragment_
import com.beltavik.interfaces.service.IAppVersionService
import com.beltavik.interfaces.service.IImService
import com.beltavik.interfaces.service.ILoginService
import com.beltavik.interfaces.service.IWxService
import com.blankj.utilcode.util.Utils
import com.milavia.huanlian.presenter.LoginCodePresenter
import com.milavia.huanlian.presenter.MsgFriPresenter
import com.milavia.huanlian.presenter.NearbyPresenter
import com.milavia.huanlian.presenter.TipPresenter
import com.milavia.huanlian.graph.ChatGraph
import com.milavia.huanlian.graph.HomeGraph
import com.milavia.huanlian.graph.MessageGraph
import com.milavia.huanlian.graph.MineGraph
import com.milavia.huanlian.graph.ProfileGraph
import com.milavia.huanlian.graph.SettingGraph
import com.milavia.huanlian.im.ImSetup
import com.milavia.huanlian.service.AppVersionService
import com.milavia.huanlian.service.ImService
import com.milavia.huanlian.service.ConfigService
import com.milavia.huanlian.service.LoginService
import com.milavia.huanlian.service.RouterService
import com.milavia.huanlian.service.WxService
import com.previewlibrary.ZoomMediaLoader
import cn.net.shoot.sharetracesdk.ShareTrace
import io.rong.callkit.R
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** The app: builds the object graph once and starts the SDKs the screens rely on. */
class HuanlianApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Runs before every other step here, so all later setup can use the utility library.
        Utils.init(this)
        // The login screen asks for the install trace as it opens, before any consent.
        ShareTrace.init(this)
        ZoomMediaLoader.getInstance().init(ImageLoader())
        ImSetup.init(this)
        // The graph is built after the SDKs are initialised and before the pay popup observer is
        // attached.
        buildGraph()
        // payPopup lives in the companion, one per process; removing it before observeForever
        // keeps this code from adding it twice if onCreate runs again.
        EventBus.get(CheckService.KEY_SHOW_PAY_POPUP, Boolean::class.java).run {
            removeObserver(payPopup)
            observeForever(payPopup)
        }
    }

    /** The backend's address: the setting, unless the run names another (-Dhuanlian.backend). */
    private fun backendUrl(): String {
        // A huanlian.backend system property wins over the string resource; the elvis falls back
        // only when the property is absent.
        val url = System.getProperty("huanlian.backend") ?: getString(R.string.backend_url)
        // Retrofit's baseUrl rejects a URL whose path does not end in a slash, so one is appended:
        // a value ending in api becomes api/, while one already ending in a slash is kept.
        return if (url.endsWith("/")) url else "$url/"
    }

    private fun buildGraph() {
        val app = this
        // WebApi is registered first, built by Retrofit with Gson conversion and RxJava2 call
        // adapters on the normalised URL.
        ComponentUtils.singleton(WebApi::class.java) {
            Retrofit.Builder()
                .baseUrl(backendUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(WebApi::class.java)
        }
        // These lambdas defer the lookup until a builder block calls them; !! turns a missing
        // registration into a NullPointerException at that point.
        val webApi = { ComponentUtils.get(WebApi::class.java)!! }
        val loginService = { ComponentUtils.get(ILoginService::class.java)!! }
        // Registered before WxService, whose block calls loginService().
        ComponentUtils.singleton(ILoginService::class.java) { LoginService(webApi()) }
        ComponentUtils.singleton(IConfigService::class.java) { ConfigService() }
        ComponentUtils.singleton(IAppVersionService::class.java) { AppVersionService(app, webApi()) }
        ComponentUtils.singleton(IWxService::class.java) { WxService(app, loginService()) }
        ComponentUtils.singleton(IRouterService::class.java) { RouterService(ROUTES) }
        ComponentUtils.singleton(IImService::class.java) { ImService() }
        // Presenters go through factory, unlike the services above, which go through singleton.
        ComponentUtils.factory(ILoginCodePresenter::class.java) { LoginCodePresenter() }
        ComponentUtils.factory(ITipPresenter::class.java) { TipPresenter() }
        ComponentUtils.factory(IMsgFriPresenter::class.java) { MsgFriPresenter() }
        ComponentUtils.factory(INearbyPresenter::class.java) { NearbyPresenter() }
        // Each graph's register is called with the Application, after the core services above are
        // registered.
        for (graph in listOf(
            HomeGraph::register, MessageGraph::register, MineGraph::register, ChatGraph::register, SettingGraph::register,
            ProfileGraph::register
        )) {
            graph(app)
        }
    }

    /**
     * Companion values exist once per class, so payPopup and ROUTES are shared by the whole
     * process.
     */
    companion object {
        /** A short balance reported by any screen shows the pay popup over the activity on top; one for the process. */
        private val payPopup = Observer<Boolean> {
            // The posted Boolean is not read; the popup opens over ActivityCollector's last
            // activity, and the ?. shows nothing when there is none.
            ActivityCollector.getLastActivity()?.let { XPopup.Builder(it).asCustom(PayPopup("", it)).show() }
        }

        /** The screens of the route paths that this program holds. */
        val ROUTES: Map<String, Class<*>> = mapOf(
            RouterPath.LAIXIN.MAIN to MainActivity::class.java,
            RouterPath.LAIXIN.WEBVIEW to WebViewActivity::class.java,
            RouterPath.LAIXIN.CONVERSATION to ConversationActivity::class.java,
            RouterPath.LAIXIN.NEW_MAIN_HOME to HomeNewFragment_::class.java,
            RouterPath.LAIXIN.MAIN_MSG_FRIEND to MsgFriFragment_::class.java,
            RouterPath.LAIXIN.MAIN_FRIEND to FriendFragment_::class.java,
            RouterPath.LAIXIN.MAIN_MINE to MineFragment_::class.java,
            RouterPath.LAIXIN.PERSONAL_DETAIL to PersonalDetailActivity_::class.java
        ) + HomeGraph.routes + MessageGraph.routes + MineGraph.routes + ChatGraph.routes + SettingGraph.routes +
            ProfileGraph.routes
    }
}
