/*
 * Gives a LookedMeFragment its login, router and check services and an ILikePresenter, assigning
 * each argument to the matching field in a separate static method.
 */
package com.milavia.huanlian.view.fragment;

import com.beltavik.interfaces.presenter.ILikePresenter;
import com.beltavik.interfaces.router.IRouterService;
import com.beltavik.interfaces.service.ICheckService;
import com.beltavik.interfaces.service.ILoginService;

import dagger.MembersInjector;

public final class LookedMeFragmentMembersInjector implements MembersInjector<LookedMeFragment> {

  @Override
  public void injectMembers(LookedMeFragment instance) {
    // Members are set through the static inject methods.
  }

  public static void injectLoginService(LookedMeFragment instance, ILoginService loginService) {
    instance.loginService = loginService;
  }

  public static void injectRouterService(LookedMeFragment instance, IRouterService routerService) {
    instance.routerService = routerService;
  }

  public static void injectCheckService(LookedMeFragment instance, ICheckService checkService) {
    instance.checkService = checkService;
  }

  /**
   * The assignment keeps the reference as given, so a caller that passes a null presenter leaves
   * the field null.
   */
  public static void injectLikePresenter(LookedMeFragment instance, ILikePresenter likePresenter) {
    instance.likePresenter = likePresenter;
  }
}
