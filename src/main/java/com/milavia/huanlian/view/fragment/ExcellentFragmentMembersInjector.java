/*
 * Supplies an ExcellentFragment with five dependencies, the login, router, check and conversation
 * database services and a recommend presenter, by writing each into its field from a static
 * method. The calls are independent, so their order does not affect the result.
 */
package com.milavia.huanlian.view.fragment;

import com.beltavik.interfaces.presenter.IRecommendPresenter;
import com.beltavik.interfaces.router.IRouterService;
import com.beltavik.interfaces.service.ICheckService;
import com.beltavik.interfaces.service.IConversationDbService;
import com.beltavik.interfaces.service.ILoginService;

import dagger.MembersInjector;

public final class ExcellentFragmentMembersInjector implements MembersInjector<ExcellentFragment> {

  @Override
  public void injectMembers(ExcellentFragment instance) {
    // Members are set through the static inject methods.
  }

  public static void injectLoginService(ExcellentFragment instance, ILoginService loginService) {
    instance.loginService = loginService;
  }

  public static void injectRouterService(ExcellentFragment instance, IRouterService routerService) {
    instance.routerService = routerService;
  }

  public static void injectCheckService(ExcellentFragment instance, ICheckService checkService) {
    instance.checkService = checkService;
  }

  /**
   * The fragment's presenter here is an IRecommendPresenter stored in recommendPresenter; changing
   * the type on either side breaks compilation of this assignment.
   */
  public static void injectRecommendPresenter(ExcellentFragment instance,
      IRecommendPresenter recommendPresenter) {
    instance.recommendPresenter = recommendPresenter;
  }

  public static void injectConversationDbService(ExcellentFragment instance,
      IConversationDbService conversationDbService) {
    instance.conversationDbService = conversationDbService;
  }
}
