package com.beltavik.interfaces.service;

/**
 * Friends and friend requests.
 */
public interface IContactService {
    /** Loads the friend requests; forced reloads skip the cached list. The list is posted on key_friend_request_list_response. */
    void getFriendRequest(boolean force);
}
