/*
 * Wires a ContactFragment's presenter, router service and suggest service by assigning each
 * argument directly to the matching field, one static method per field.
 */
package com.milavia.huanlian.view.fragment;

import com.beltavik.interfaces.presenter.IContactPresenter;
import com.beltavik.interfaces.router.IRouterService;
import com.beltavik.interfaces.service.ISuggestService;

import dagger.MembersInjector;

public final class ContactFragmentMembersInjector implements MembersInjector<ContactFragment> {

  @Override
  public void injectMembers(ContactFragment instance) {
    // Members are set through the static inject methods.
  }

  public static void injectContactPresenter(ContactFragment instance,
      IContactPresenter contactPresenter) {
    instance.contactPresenter = contactPresenter;
  }

  public static void injectRouterService(ContactFragment instance, IRouterService routerService) {
    instance.routerService = routerService;
  }

  /**
   * Like the other setters, this one overwrites any earlier value and checks nothing, so the
   * caller decides whether a null suggest service is acceptable.
   */
  public static void injectSuggestService(ContactFragment instance,
      ISuggestService suggestService) {
    instance.suggestService = suggestService;
  }
}
