/*
 * Holds static setters that place the login, router, IM and check services and the conversation
 * presenter onto a CustomConversationFragment's fields. Each method is a single field write with
 * no validation, so the fragment holds exactly the object passed, null included.
 */
package com.milavia.huanlian.view.fragment;

import com.beltavik.interfaces.presenter.IConverFragmentPresenter;
import com.beltavik.interfaces.router.IRouterService;
import com.beltavik.interfaces.service.ICheckService;
import com.beltavik.interfaces.service.IImService;
import com.beltavik.interfaces.service.ILoginService;

import dagger.MembersInjector;

public final class CustomConversationFragmentMembersInjector
    implements MembersInjector<CustomConversationFragment> {

  @Override
  public void injectMembers(CustomConversationFragment instance) {
    // Members are set through the static inject methods.
  }

  public static void injectLoginService(CustomConversationFragment instance,
      ILoginService loginService) {
    instance.loginService = loginService;
  }

  public static void injectRouterService(CustomConversationFragment instance,
      IRouterService routerService) {
    instance.routerService = routerService;
  }

  public static void injectImService(CustomConversationFragment instance, IImService imService) {
    instance.imService = imService;
  }

  public static void injectCheckService(CustomConversationFragment instance,
      ICheckService checkService) {
    instance.checkService = checkService;
  }

  /**
   * The presenter is typed as IConverFragmentPresenter and lands in the field named presenter;
   * renaming that field means changing this assignment too.
   */
  public static void injectPresenter(CustomConversationFragment instance,
      IConverFragmentPresenter presenter) {
    instance.presenter = presenter;
  }
}
