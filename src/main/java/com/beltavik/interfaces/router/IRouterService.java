package com.beltavik.interfaces.router;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.beltavik.interfaces.beans.laixin.MomentBean;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Opens the screen a route path (see RouterPath) names. For an activity route it starts the
 * activity and returns null; for a fragment route it returns the new Fragment. params become
 * the intent's extras or the fragment's arguments.
 */
public interface IRouterService {
    @Nullable
    Object routeToPath(@Nullable Context context, @NotNull String path);

    @Nullable
    Object routeToPath(@Nullable Context context, @NotNull String path, @NotNull Map<String, Object> params);

    /** Starts the route's activity for a result delivered to the given activity. */
    void routeToActivityForResult(@NotNull Activity activity, @NotNull String path, int requestCode);

    /** Starts the route's activity for a result delivered to the given fragment. */
    void routeToActivityForResult(@NotNull Fragment fragment, @NotNull String path, int requestCode);

    /** Plays the short videos of the list, starting at position. */
    void routePlayers(@NotNull Context context, @NotNull List<MomentBean> list, int position);

    /** Opens the phone certification screen. */
    void routePhoneCertify(@NotNull Context context);
}
