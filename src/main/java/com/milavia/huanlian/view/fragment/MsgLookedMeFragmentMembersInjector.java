/*
 * Gives a MsgLookedMeFragment its login, router and check services and an ILikePresenter, storing
 * each argument in the matching field through a dedicated static method.
 */
package com.milavia.huanlian.view.fragment;

import com.beltavik.interfaces.presenter.ILikePresenter;
import com.beltavik.interfaces.router.IRouterService;
import com.beltavik.interfaces.service.ICheckService;
import com.beltavik.interfaces.service.ILoginService;

import dagger.MembersInjector;

public final class MsgLookedMeFragmentMembersInjector
    implements MembersInjector<MsgLookedMeFragment> {

  @Override
  public void injectMembers(MsgLookedMeFragment instance) {
    // Members are set through the static inject methods.
  }

  public static void injectLoginService(MsgLookedMeFragment instance, ILoginService loginService) {
    instance.loginService = loginService;
  }

  public static void injectRouterService(MsgLookedMeFragment instance,
      IRouterService routerService) {
    instance.routerService = routerService;
  }

  public static void injectCheckService(MsgLookedMeFragment instance, ICheckService checkService) {
    instance.checkService = checkService;
  }

  /**
   * This setter takes the same presenter type as the LookedMe and LikeMe setters; which instance
   * each fragment gets depends only on what the caller passes.
   */
  public static void injectLikePresenter(MsgLookedMeFragment instance,
      ILikePresenter likePresenter) {
    instance.likePresenter = likePresenter;
  }
}
