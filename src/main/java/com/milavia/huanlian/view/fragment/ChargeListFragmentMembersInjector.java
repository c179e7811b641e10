/*
 * Gives a ChargeListFragment its login service and charge-list presenter by writing each one to a
 * package-visible field through its own static method.
 */
package com.milavia.huanlian.view.fragment;

import com.beltavik.interfaces.presenter.IChargeListPresenter;
import com.beltavik.interfaces.service.ILoginService;

import dagger.MembersInjector;

public final class ChargeListFragmentMembersInjector
    implements MembersInjector<ChargeListFragment> {

  @Override
  public void injectMembers(ChargeListFragment instance) {
    // Members are set through the static inject methods.
  }

  public static void injectLoginService(ChargeListFragment instance, ILoginService loginService) {
    instance.loginService = loginService;
  }

  /**
   * The presenter setter is independent of the login setter, so either order of calls leaves the
   * fragment in the same state.
   */
  public static void injectChargePresenter(ChargeListFragment instance,
      IChargeListPresenter chargePresenter) {
    instance.chargePresenter = chargePresenter;
  }
}
