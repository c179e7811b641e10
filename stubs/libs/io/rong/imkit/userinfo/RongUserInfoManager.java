// Stand-in for RongCloud's SDK (io.rong.imkit.userinfo), not served by any registry: the users' names and portraits.
package io.rong.imkit.userinfo;

import io.rong.imlib.model.UserInfo;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the users' names and portraits for the kit's screens. A user not yet known is asked of the
 * app's provider once; the provider answers at once or later through {@link #refreshUserInfoCache},
 * which tells the observers. Used on the main thread.
 */
public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();

    public interface UserInfoProvider {
        /** The user's info, or null when it is to come through refreshUserInfoCache. */
        UserInfo getUserInfo(String userId);
    }

    public interface UserDataObserver {
        void onUserUpdate(UserInfo info);
    }

    private final Map<String, UserInfo> cache = new ConcurrentHashMap<>();
    private final Set<String> asked = ConcurrentHashMap.newKeySet();
    private final List<UserDataObserver> observers = new CopyOnWriteArrayList<>();
    private UserInfoProvider provider;

    private RongUserInfoManager() {}

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        this.provider = provider;
        asked.clear();
    }

    /** The known info of userId, or null while the provider has not given it. */
    public UserInfo getUserInfo(String userId) {
        UserInfo info = cache.get(userId);
        if (info == null && provider != null && asked.add(userId)) {
            info = provider.getUserInfo(userId);
            if (info != null) cache.put(userId, info);
        }
        return info;
    }

    public void refreshUserInfoCache(UserInfo info) {
        cache.put(info.getUserId(), info);
        for (UserDataObserver observer : observers) observer.onUserUpdate(info);
    }

    public void addUserDataObserver(UserDataObserver observer) {
        observers.add(observer);
    }

    public void removeUserDataObserver(UserDataObserver observer) {
        observers.remove(observer);
    }
}
