/*
 * Populates seven fields of a MessageFragment: the login, router, notification, IM, conversation
 * database and check services and the message presenter. Each static method performs one write to
 * the instance it receives and no other work, so the methods need no call order among themselves,
 * and a repeated call just replaces the earlier reference.
 */
package com.milavia.huanlian.view.fragment;

import com.beltavik.interfaces.presenter.IMessagePresenter;
import com.beltavik.interfaces.router.IRouterService;
import com.beltavik.interfaces.service.ICheckService;
import com.beltavik.interfaces.service.IConversationDbService;
import com.beltavik.interfaces.service.IImService;
import com.beltavik.interfaces.service.ILoginService;
import com.beltavik.interfaces.service.INotificationService;

import dagger.MembersInjector;

public final class MessageFragmentMembersInjector implements MembersInjector<MessageFragment> {

  @Override
  public void injectMembers(MessageFragment instance) {
    // Members are set through the static inject methods.
  }

  public static void injectLoginService(MessageFragment instance, ILoginService loginService) {
    instance.loginService = loginService;
  }

  public static void injectRouterService(MessageFragment instance, IRouterService routerService) {
    instance.routerService = routerService;
  }

  public static void injectNotificationService(MessageFragment instance,
      INotificationService notificationService) {
    instance.notificationService = notificationService;
  }

  public static void injectImService(MessageFragment instance, IImService imService) {
    instance.imService = imService;
  }

  /**
   * The conversation database service is assigned like the rest; the field must be visible to this
   * class, with package access or wider, since both types share the package.
   */
  public static void injectConversationDbService(MessageFragment instance,
      IConversationDbService conversationDbService) {
    instance.conversationDbService = conversationDbService;
  }

  public static void injectCheckService(MessageFragment instance, ICheckService checkService) {
    instance.checkService = checkService;
  }

  public static void injectMessagePresenter(MessageFragment instance,
      IMessagePresenter messagePresenter) {
    instance.messagePresenter = messagePresenter;
  }
}
