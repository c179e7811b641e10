package com.beltavik.interfaces.beans.laixin;

/**
 * A friend request (key_friend_request_list_response); the screens only pass the list on.
 * No caller reads a member of it.
 */
public class AddFriendResponse {
}
