/*
 * Sets the single presenter field of a CallLogNewFragment from a static method; that field must
 * not be private, since this class writes it from the same package.
 */
package com.milavia.huanlian.view.fragment;

import com.beltavik.interfaces.presenter.ICallLogNewPresenter;

import dagger.MembersInjector;

public final class CallLogNewFragmentMembersInjector implements MembersInjector<CallLogNewFragment> {

  @Override
  public void injectMembers(CallLogNewFragment instance) {
    // Members are set through the static inject methods.
  }

  public static void injectCallLogNewPresenter(CallLogNewFragment instance,
      ICallLogNewPresenter callLogNewPresenter) {
    instance.callLogNewPresenter = callLogNewPresenter;
  }
}
