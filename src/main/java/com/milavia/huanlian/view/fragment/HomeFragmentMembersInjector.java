/*
 * Writes ten collaborators onto a HomeFragment: the login, router, notification, config,
 * app-version, IM, popup and check services, a WebApi instance and the home presenter, through one
 * static method per field. Every method is a single unchecked assignment that shares no state with
 * the others, so they can be called in any order, and repeating one just replaces the stored
 * reference.
 */
package com.milavia.huanlian.view.fragment;

import com.beltavik.base.rest.WebApi;
import com.beltavik.interfaces.base.IConfigService;
import com.beltavik.interfaces.presenter.IHomePresenter;
import com.beltavik.interfaces.router.IRouterService;
import com.beltavik.interfaces.service.IAppVersionService;
import com.beltavik.interfaces.service.ICheckService;
import com.beltavik.interfaces.service.IImService;
import com.beltavik.interfaces.service.ILoginService;
import com.beltavik.interfaces.service.INotificationService;
import com.beltavik.interfaces.service.IPopupService;

import dagger.MembersInjector;

public final class HomeFragmentMembersInjector implements MembersInjector<HomeFragment> {

  @Override
  public void injectMembers(HomeFragment instance) {
    // Members are set through the static inject methods.
  }

  public static void injectLoginService(HomeFragment instance, ILoginService loginService) {
    instance.loginService = loginService;
  }

  public static void injectRouterService(HomeFragment instance, IRouterService routerService) {
    instance.routerService = routerService;
  }

  public static void injectNotificationService(HomeFragment instance,
      INotificationService notificationService) {
    instance.notificationService = notificationService;
  }

  /**
   * IConfigService is imported from the base interfaces package rather than the service package
   * the other services use, so the import must follow it if it moves.
   */
  public static void injectConfigService(HomeFragment instance, IConfigService configService) {
    instance.configService = configService;
  }

  public static void injectAppVersionService(HomeFragment instance,
      IAppVersionService appVersionService) {
    instance.appVersionService = appVersionService;
  }

  public static void injectImService(HomeFragment instance, IImService imService) {
    instance.imService = imService;
  }

  public static void injectPopupService(HomeFragment instance, IPopupService popupService) {
    instance.popupService = popupService;
  }

  /**
   * The WebApi object is set the same way as the services; only the reference is stored, so
   * fragment and caller share one object.
   */
  public static void injectWebApi(HomeFragment instance, WebApi webApi) {
    instance.webApi = webApi;
  }

  public static void injectCheckService(HomeFragment instance, ICheckService checkService) {
    instance.checkService = checkService;
  }

  public static void injectHomePresenter(HomeFragment instance, IHomePresenter homePresenter) {
    instance.homePresenter = homePresenter;
  }
}
