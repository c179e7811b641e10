/*
 * Supplies a PersonVideoFragment with its one dependency, the router service, by a static method
 * that assigns the field and replaces any earlier value.
 */
package com.milavia.huanlian.view.fragment;

import com.beltavik.interfaces.router.IRouterService;

import dagger.MembersInjector;

public final class PersonVideoFragmentMembersInjector implements MembersInjector<PersonVideoFragment> {

  @Override
  public void injectMembers(PersonVideoFragment instance) {
    // Members are set through the static inject methods.
  }

  public static void injectRouterService(PersonVideoFragment instance,
      IRouterService routerService) {
    instance.routerService = routerService;
  }
}
