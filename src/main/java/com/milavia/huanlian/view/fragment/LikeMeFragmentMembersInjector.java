/*
 * Sets a LikeMeFragment's login, router, IM and check services and its like presenter by direct
 * field assignment, one static method per field.
 */
package com.milavia.huanlian.view.fragment;

import com.beltavik.interfaces.presenter.ILikePresenter;
import com.beltavik.interfaces.router.IRouterService;
import com.beltavik.interfaces.service.ICheckService;
import com.beltavik.interfaces.service.IImService;
import com.beltavik.interfaces.service.ILoginService;

import dagger.MembersInjector;

public final class LikeMeFragmentMembersInjector implements MembersInjector<LikeMeFragment> {

  @Override
  public void injectMembers(LikeMeFragment instance) {
    // Members are set through the static inject methods.
  }

  public static void injectLoginService(LikeMeFragment instance, ILoginService loginService) {
    instance.loginService = loginService;
  }

  public static void injectRouterService(LikeMeFragment instance, IRouterService routerService) {
    instance.routerService = routerService;
  }

  public static void injectImService(LikeMeFragment instance, IImService imService) {
    instance.imService = imService;
  }

  /**
   * The like presenter has type ILikePresenter, the same type the looked-me fragments take, yet
   * each fragment gets whatever instance the caller passes; nothing here makes them share one.
   */
  public static void injectLikePresenter(LikeMeFragment instance, ILikePresenter likePresenter) {
    instance.likePresenter = likePresenter;
  }

  public static void injectCheckService(LikeMeFragment instance, ICheckService checkService) {
    instance.checkService = checkService;
  }
}
