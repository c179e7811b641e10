/*
 * Presenter for the nearby screen. It holds injected IM, contact and login services, and onCreate
 * runs initObservers after the base setup. At present that step only casts the view to
 * LifecycleOwner.
 */
package com.milavia.huanlian.presenter

import androidx.lifecycle.LifecycleOwner
import com.beltavik.base.mvp.BasePresenter
import com.beltavik.interfaces.presenter.INearbyPresenter
import com.beltavik.interfaces.service.IContactService
import com.beltavik.interfaces.service.IImService
import com.beltavik.interfaces.service.ILoginService
import com.beltavik.interfaces.view.INearbyFragment
import org.apache.log4j.Logger
import javax.inject.Inject

open class NearbyPresenter : BasePresenter<INearbyFragment>(), INearbyPresenter {
    @Inject
    lateinit var imService: IImService

    @Inject
    lateinit var contactService: IContactService

    @Inject
    lateinit var loginService: ILoginService

    companion object {
        private val logger = Logger.getLogger(NearbyPresenter::class.java)
    }

    override fun onCreate(arg: Any?) {
        super.onCreate(arg)
        initObservers()
    }

    private fun initObservers() {
        // The cast throws if the attached view is not a LifecycleOwner, so any view given to this
        // presenter must implement it.
        val owner = view.get() as LifecycleOwner
    }
}
