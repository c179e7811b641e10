/*
 * Places the login, router, IM and check services, an IMsgFriPresenter and a WebApi instance onto
 * a MsgFriFragment, each by a static method that assigns one field. Nothing is validated, and no
 * method depends on another having run first.
 */
package com.milavia.huanlian.view.fragment;

import com.beltavik.base.rest.WebApi;
import com.beltavik.interfaces.presenter.IMsgFriPresenter;
import com.beltavik.interfaces.router.IRouterService;
import com.beltavik.interfaces.service.ICheckService;
import com.beltavik.interfaces.service.IImService;
import com.beltavik.interfaces.service.ILoginService;

import dagger.MembersInjector;

public final class MsgFriFragmentMembersInjector implements MembersInjector<MsgFriFragment> {

  @Override
  public void injectMembers(MsgFriFragment instance) {
    // Members are set through the static inject methods.
  }

  public static void injectLoginService(MsgFriFragment instance, ILoginService loginService) {
    instance.loginService = loginService;
  }

  public static void injectRouterService(MsgFriFragment instance, IRouterService routerService) {
    instance.routerService = routerService;
  }

  public static void injectImService(MsgFriFragment instance, IImService imService) {
    instance.imService = imService;
  }

  public static void injectCheckService(MsgFriFragment instance, ICheckService checkService) {
    instance.checkService = checkService;
  }

  public static void injectMsgFriPresenter(MsgFriFragment instance,
      IMsgFriPresenter msgFriPresenter) {
    instance.msgFriPresenter = msgFriPresenter;
  }

  /**
   * The WebApi setter comes last here but, like the rest, can run at any point, since it only
   * writes its own field.
   */
  public static void injectWebApi(MsgFriFragment instance, WebApi webApi) {
    instance.webApi = webApi;
  }
}
