/*
 * Keeps a table of screen classes keyed by normalized route path and opens them on request. Every
 * lookup goes through find, which normalizes the asked path the same way the keys were normalized
 * at construction, so lookups with or without a leading slash reach the same entry. routeToPath
 * packs the params into a Bundle with bundleOf, then either builds and returns a fragment or
 * starts an activity and returns null. The for-result variants pass no params, and routePlayers
 * and routePhoneCertify are fixed routes built on routeToPath.
 */
package com.milavia.huanlian.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.beltavik.interfaces.beans.laixin.MomentBean
import com.beltavik.interfaces.router.IRouterService
import org.apache.log4j.Logger
import java.io.Serializable

/**
 * Opens the screen of a route path (RouterPath; callers write it with or without the leading
 * "/"). An activity route starts the activity with the params as extras; a fragment route
 * returns a new fragment with the params as arguments. A path with no screen is logged.
 */
class RouterService(routes: Map<String, Class<*>>) : IRouterService {

    /**
     * Keys are normalized once here so find compares like with like; when two keys normalize to
     * the same path, such as "a" and "/a", mapKeys keeps the one that comes later in the source
     * map.
     */
    private val routes = routes.mapKeys { normalize(it.key) }

    override fun routeToPath(context: Context?, path: String): Any? = routeToPath(context, path, emptyMap())

    override fun routeToPath(context: Context?, path: String, params: Map<String, Any?>): Any? {
        // An unknown path has already been logged by find; nothing opens and null is returned.
        val target = find(path) ?: return null
        val extras = bundleOf(params)
        // The fragment check runs before the context check, so a fragment route works even with a
        // null context; the class needs a no-argument constructor or getDeclaredConstructor
        // throws.
        if (Fragment::class.java.isAssignableFrom(target)) {
            return (target.getDeclaredConstructor().newInstance() as Fragment).apply { arguments = extras }
        }
        // An activity route with a null context returns null without logging anything.
        val from = context ?: return null
        val intent = Intent(from, target).putExtras(extras)
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (from !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        from.startActivity(intent)
        return null
    }

    override fun routeToActivityForResult(activity: Activity, path: String, requestCode: Int) {
        val target = find(path) ?: return
        activity.startActivityForResult(Intent(activity, target), requestCode)
    }

    override fun routeToActivityForResult(fragment: Fragment, path: String, requestCode: Int) {
        val target = find(path) ?: return
        fragment.startActivityForResult(Intent(fragment.requireContext(), target), requestCode)
    }

    override fun routePlayers(context: Context, list: List<MomentBean>, position: Int) {
        // Copying into an ArrayList makes the value Serializable, so bundleOf stores the list
        // itself instead of its toString text.
        routeToPath(context, "ui/video/plays", mapOf("list" to ArrayList(list), "position" to position))
    }

    override fun routePhoneCertify(context: Context) {
        routeToPath(context, "ui/bind_phone")
    }

    private fun find(path: String): Class<*>? {
        val target = routes[normalize(path)]
        if (target == null) {
            logger.warn("No screen for route '$path'")
        }
        return target
    }

    /**
     * For example, "  //ui/album " becomes "/ui/album": whitespace is trimmed, every leading slash
     * is dropped, and exactly one is put back.
     */
    private fun normalize(path: String) = "/" + path.trim().trimStart('/')

    private fun bundleOf(params: Map<String, Any?>): Bundle {
        val bundle = Bundle()
        for ((key, value) in params) {
            when (value) {
                // The branch order matters: Int, Long, Boolean, Float and Double all implement
                // Serializable, so they must be matched before the Serializable branch to get
                // typed puts; null is stored as a null String.
                null -> bundle.putString(key, null)
                is String -> bundle.putString(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                is Float -> bundle.putFloat(key, value)
                is Double -> bundle.putDouble(key, value)
                is Serializable -> bundle.putSerializable(key, value)
                else -> bundle.putString(key, value.toString())
            }
        }
        return bundle
    }

    companion object {
        private val logger = Logger.getLogger(RouterService::class.java)
    }
}
