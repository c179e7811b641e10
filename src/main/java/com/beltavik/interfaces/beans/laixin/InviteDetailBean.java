package com.beltavik.interfaces.beans.laixin;

/**
 * The user's invitations: coins earned today, the withdraw limit of invitation earnings, and the
 * users invited in all and today.
 */
public class InviteDetailBean {
    private int inviteTodayCoin;
    private float inviteWithdrawLimit;
    private float invitedCount;
    private float invitedTodayCount;

    public int getInviteTodayCoin() {
        return inviteTodayCoin;
    }

    public float getInviteWithdrawLimit() {
        return inviteWithdrawLimit;
    }

    public float getInvitedCount() {
        return invitedCount;
    }

    public float getInvitedTodayCount() {
        return invitedTodayCount;
    }
}
