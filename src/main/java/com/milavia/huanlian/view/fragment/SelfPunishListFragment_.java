/*
 * Adds view lookup and view-change notification to SelfPunishListFragment: onCreate registers it
 * on its own notifier, onCreateView keeps the inflated root so internalFindViewById can search it,
 * onViewCreated sends the notice, and onDestroyView drops the root.
 */
package com.milavia.huanlian.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The fragment SelfPunishListFragment declares. It has no @ViewById, @Click or @AfterViews
 * members (initView looks its views up itself), so the view-change notice binds nothing.
 */
public final class SelfPunishListFragment_
        extends SelfPunishListFragment
        implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    public View contentView_;

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // The root is null before onCreateView and after onDestroyView, so a lookup then yields
        // null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(viewId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registerListener register this fragment on its own notifier; putting the
        // previous one back after super.onCreate keeps other fragments' registrations where they
        // were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerListener(savedInstanceState);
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
        contentView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notice is sent after super.onViewCreated, so listeners run against the finished
        // view; this class's own onViewChanged does nothing.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
    }

    public final void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }
}
