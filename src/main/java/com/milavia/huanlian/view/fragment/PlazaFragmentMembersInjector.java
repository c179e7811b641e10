/*
 * Writes the login, router, IM and check services, a WebApi instance and the plaza presenter onto
 * a PlazaFragment, one static assignment per field. The six methods share no state, so they may be
 * called in any order, and each stores its argument exactly as passed, null included.
 */
package com.milavia.huanlian.view.fragment;

import com.beltavik.base.rest.WebApi;
import com.beltavik.interfaces.presenter.IPlazaPresenter;
import com.beltavik.interfaces.router.IRouterService;
import com.beltavik.interfaces.service.ICheckService;
import com.beltavik.interfaces.service.IImService;
import com.beltavik.interfaces.service.ILoginService;

import dagger.MembersInjector;

public final class PlazaFragmentMembersInjector implements MembersInjector<PlazaFragment> {

  @Override
  public void injectMembers(PlazaFragment instance) {
    // Members are set through the static inject methods.
  }

  public static void injectLoginService(PlazaFragment instance, ILoginService loginService) {
    instance.loginService = loginService;
  }

  public static void injectRouterService(PlazaFragment instance, IRouterService routerService) {
    instance.routerService = routerService;
  }

  public static void injectImService(PlazaFragment instance, IImService imService) {
    instance.imService = imService;
  }

  public static void injectCheckService(PlazaFragment instance, ICheckService checkService) {
    instance.checkService = checkService;
  }

  /**
   * The WebApi reference is stored, not copied, so the fragment and the caller hold the same
   * object.
   */
  public static void injectWebApi(PlazaFragment instance, WebApi webApi) {
    instance.webApi = webApi;
  }

  public static void injectPlazaPresenter(PlazaFragment instance, IPlazaPresenter plazaPresenter) {
    instance.plazaPresenter = plazaPresenter;
  }
}
