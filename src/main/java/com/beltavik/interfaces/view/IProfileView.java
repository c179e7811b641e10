package com.beltavik.interfaces.view;

import com.beltavik.interfaces.beans.laixin.ProfileBean;

import org.jetbrains.annotations.Nullable;

/**
 * A view that shows a user's profile.
 */
public interface IProfileView {
    void onProfileResponse(@Nullable ProfileBean profile);
}
