/*
 * Sets the only dependency of a MessageNewFragment, its IMessageNewPresenter, through a static
 * method that writes the field directly and overwrites any earlier value.
 */
package com.milavia.huanlian.view.fragment;

import com.beltavik.interfaces.presenter.IMessageNewPresenter;

import dagger.MembersInjector;

public final class MessageNewFragmentMembersInjector implements MembersInjector<MessageNewFragment> {

  @Override
  public void injectMembers(MessageNewFragment instance) {
    // Members are set through the static inject methods.
  }

  public static void injectMessageNewPresenter(MessageNewFragment instance,
      IMessageNewPresenter messageNewPresenter) {
    instance.messageNewPresenter = messageNewPresenter;
  }
}
