/*
 * Assigns a NearbyFragment's presenter and router service, each through a static method that
 * writes its argument straight into the fragment's field without checks; the two calls can come in
 * either order.
 */
package com.milavia.huanlian.view.fragment;

import com.beltavik.interfaces.presenter.INearbyPresenter;
import com.beltavik.interfaces.router.IRouterService;

import dagger.MembersInjector;

public final class NearbyFragmentMembersInjector implements MembersInjector<NearbyFragment> {

  @Override
  public void injectMembers(NearbyFragment instance) {
    // Members are set through the static inject methods.
  }

  public static void injectNearbyPresenter(NearbyFragment instance,
      INearbyPresenter nearbyPresenter) {
    instance.nearbyPresenter = nearbyPresenter;
  }

  public static void injectRouterService(NearbyFragment instance, IRouterService routerService) {
    instance.routerService = routerService;
  }
}
