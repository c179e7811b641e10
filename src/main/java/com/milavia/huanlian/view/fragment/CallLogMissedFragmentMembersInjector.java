/*
 * Assigns four collaborators, the login, router and check services plus a call-log presenter,
 * straight onto the fields of a CallLogMissedFragment through static setters, one field per
 * method.
 */
package com.milavia.huanlian.view.fragment;

import com.beltavik.interfaces.presenter.ICallLogMissedPresenter;
import com.beltavik.interfaces.router.IRouterService;
import com.beltavik.interfaces.service.ICheckService;
import com.beltavik.interfaces.service.ILoginService;

import dagger.MembersInjector;

public final class CallLogMissedFragmentMembersInjector
    implements MembersInjector<CallLogMissedFragment> {

  @Override
  public void injectMembers(CallLogMissedFragment instance) {
    // Members are set through the static inject methods.
  }

  /**
   * Each setter writes its argument with no null check, so a null service is stored as it is, and
   * a later call replaces the earlier value.
   */
  public static void injectLoginService(CallLogMissedFragment instance,
      ILoginService loginService) {
    instance.loginService = loginService;
  }

  public static void injectRouterService(CallLogMissedFragment instance,
      IRouterService routerService) {
    instance.routerService = routerService;
  }

  public static void injectCheckService(CallLogMissedFragment instance,
      ICheckService checkService) {
    instance.checkService = checkService;
  }

  public static void injectCallLogPresenter(CallLogMissedFragment instance,
      ICallLogMissedPresenter callLogPresenter) {
    instance.callLogPresenter = callLogPresenter;
  }
}
