/*
 * Wires a MineFragment's login, router, notification and check services and its presenter by plain
 * field assignment, one static method apiece. The methods are independent of each other, so any
 * order gives the same result.
 */
package com.milavia.huanlian.view.fragment;

import com.beltavik.interfaces.presenter.IMinePresenter;
import com.beltavik.interfaces.router.IRouterService;
import com.beltavik.interfaces.service.ICheckService;
import com.beltavik.interfaces.service.ILoginService;
import com.beltavik.interfaces.service.INotificationService;

import dagger.MembersInjector;

public final class MineFragmentMembersInjector implements MembersInjector<MineFragment> {

  @Override
  public void injectMembers(MineFragment instance) {
    // Members are set through the static inject methods.
  }

  public static void injectLoginService(MineFragment instance, ILoginService loginService) {
    instance.loginService = loginService;
  }

  public static void injectRouterService(MineFragment instance, IRouterService routerService) {
    instance.routerService = routerService;
  }

  public static void injectNotificationService(MineFragment instance,
      INotificationService notificationService) {
    instance.notificationService = notificationService;
  }

  public static void injectCheckService(MineFragment instance, ICheckService checkService) {
    instance.checkService = checkService;
  }

  /**
   * A null instance throws NullPointerException at this write, while a null presenter is accepted
   * and stored as null.
   */
  public static void injectMinePresenter(MineFragment instance, IMinePresenter minePresenter) {
    instance.minePresenter = minePresenter;
  }
}
