/*
 * Holds the root view that FriendFragment's onCreateView returns and resolves ids against it.
 * onCreate makes this instance's notifier current only around init_ and the superclass's onCreate,
 * and onViewCreated later calls that notifier's listeners with this fragment.
 */
package com.milavia.huanlian.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds view lookup and view-change notification on top of FriendFragment; these hooks run only
 * when this subclass is the instance in use.
 */
public final class FriendFragment_
        extends FriendFragment
        implements HasViews {

    /**
     * Each instance has its own notifier, so the listeners of two FriendFragment_ objects stay
     * apart.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    public View contentView_;

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        if (contentView_ == null) {
            return null;
        }
        // The cast to T is unchecked: a wrong type for the id shows up as a ClassCastException
        // where the caller uses the result.
        return ((T) contentView_.findViewById(viewId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super.onDestroyView, so lookups return null from then on until a new view
        // is made.
        contentView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public final void init_(Bundle savedInstanceState) {
    }

}
