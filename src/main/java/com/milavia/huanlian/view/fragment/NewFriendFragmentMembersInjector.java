/*
 * Sets a NewFriendFragment's presenter and router service through two independent static methods,
 * each a single field write.
 */
package com.milavia.huanlian.view.fragment;

import com.beltavik.interfaces.presenter.INewFriendPresenter;
import com.beltavik.interfaces.router.IRouterService;

import dagger.MembersInjector;

public final class NewFriendFragmentMembersInjector implements MembersInjector<NewFriendFragment> {

  @Override
  public void injectMembers(NewFriendFragment instance) {
    // Members are set through the static inject methods.
  }

  /**
   * The field is named friendPresenter though its type is INewFriendPresenter; code reading the
   * fragment must use that field name.
   */
  public static void injectFriendPresenter(NewFriendFragment instance,
      INewFriendPresenter friendPresenter) {
    instance.friendPresenter = friendPresenter;
  }

  public static void injectRouterService(NewFriendFragment instance, IRouterService routerService) {
    instance.routerService = routerService;
  }
}
