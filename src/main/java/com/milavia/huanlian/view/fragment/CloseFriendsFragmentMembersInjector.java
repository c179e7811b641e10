/*
 * Fills five fields of a CloseFriendsFragment, namely the login, router, IM and conversation
 * database services and its presenter, each through a separate static assignment method. The
 * methods share no state with one another and touch only the fragment passed in, so they may run
 * in any order.
 */
package com.milavia.huanlian.view.fragment;

import com.beltavik.interfaces.presenter.ICloseFriendsPresenter;
import com.beltavik.interfaces.router.IRouterService;
import com.beltavik.interfaces.service.IConversationDbService;
import com.beltavik.interfaces.service.IImService;
import com.beltavik.interfaces.service.ILoginService;

import dagger.MembersInjector;

public final class CloseFriendsFragmentMembersInjector
    implements MembersInjector<CloseFriendsFragment> {

  @Override
  public void injectMembers(CloseFriendsFragment instance) {
    // Members are set through the static inject methods.
  }

  public static void injectLoginService(CloseFriendsFragment instance, ILoginService loginService) {
    instance.loginService = loginService;
  }

  public static void injectRouterService(CloseFriendsFragment instance,
      IRouterService routerService) {
    instance.routerService = routerService;
  }

  public static void injectImService(CloseFriendsFragment instance, IImService imService) {
    instance.imService = imService;
  }

  /**
   * A null instance raises NullPointerException at the assignment, while a null service is simply
   * stored.
   */
  public static void injectConversationDbService(CloseFriendsFragment instance,
      IConversationDbService conversationDbService) {
    instance.conversationDbService = conversationDbService;
  }

  public static void injectCloseFriendsPresenter(CloseFriendsFragment instance,
      ICloseFriendsPresenter closeFriendsPresenter) {
    instance.closeFriendsPresenter = closeFriendsPresenter;
  }
}
