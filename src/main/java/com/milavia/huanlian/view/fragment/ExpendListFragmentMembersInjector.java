/*
 * Assigns an ExpendListFragment's login service, router service and expend-list presenter, one
 * static method per field, each overwriting whatever the field held before.
 */
package com.milavia.huanlian.view.fragment;

import com.beltavik.interfaces.presenter.IExpendListPresenter;
import com.beltavik.interfaces.router.IRouterService;
import com.beltavik.interfaces.service.ILoginService;

import dagger.MembersInjector;

public final class ExpendListFragmentMembersInjector implements MembersInjector<ExpendListFragment> {

  @Override
  public void injectMembers(ExpendListFragment instance) {
    // Members are set through the static inject methods.
  }

  public static void injectLoginService(ExpendListFragment instance, ILoginService loginService) {
    instance.loginService = loginService;
  }

  public static void injectRouterService(ExpendListFragment instance, IRouterService routerService) {
    instance.routerService = routerService;
  }

  /**
   * Passing a null instance fails with NullPointerException here, while a null presenter is stored
   * without complaint.
   */
  public static void injectExpendPresenter(ExpendListFragment instance,
      IExpendListPresenter expendPresenter) {
    instance.expendPresenter = expendPresenter;
  }
}
