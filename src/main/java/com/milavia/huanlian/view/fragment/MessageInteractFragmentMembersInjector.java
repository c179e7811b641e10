/*
 * Assigns a MessageInteractFragment's login, router, IM and conversation database services and its
 * interact presenter, each through its own static method that stores the argument directly in the
 * fragment field.
 */
package com.milavia.huanlian.view.fragment;

import com.beltavik.interfaces.presenter.IMessageInteractPresenter;
import com.beltavik.interfaces.router.IRouterService;
import com.beltavik.interfaces.service.IConversationDbService;
import com.beltavik.interfaces.service.IImService;
import com.beltavik.interfaces.service.ILoginService;

import dagger.MembersInjector;

public final class MessageInteractFragmentMembersInjector
    implements MembersInjector<MessageInteractFragment> {

  @Override
  public void injectMembers(MessageInteractFragment instance) {
    // Members are set through the static inject methods.
  }

  public static void injectLoginService(MessageInteractFragment instance,
      ILoginService loginService) {
    instance.loginService = loginService;
  }

  public static void injectRouterService(MessageInteractFragment instance,
      IRouterService routerService) {
    instance.routerService = routerService;
  }

  /**
   * No argument is checked, so null values reach the fragment unchanged.
   */
  public static void injectImService(MessageInteractFragment instance, IImService imService) {
    instance.imService = imService;
  }

  public static void injectConversationDbService(MessageInteractFragment instance,
      IConversationDbService conversationDbService) {
    instance.conversationDbService = conversationDbService;
  }

  /**
   * The parameter and field are named interactPresenter while the type is
   * IMessageInteractPresenter; the method name follows the field, not the type.
   */
  public static void injectInteractPresenter(MessageInteractFragment instance,
      IMessageInteractPresenter interactPresenter) {
    instance.interactPresenter = interactPresenter;
  }
}
