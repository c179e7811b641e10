/*
 * Holds the user's profile, counters, flags and a nested Wallet as plain fields. Most fields have
 * a getter and setter, but id and is_white_female have getters only.
 */
package com.beltavik.interfaces.beans.laixin;

/**
 * The signed-in user as the backend sends it.
 */
public class User {
    /**
     * With no setter, code outside this class cannot change id; it keeps whatever value the object
     * was filled with.
     */
    private String id;
    private String nickname;
    private int sex;  // 1 = male, 2 = female, 0 = not set
    private String avatar;
    private String phone;
    private String appcode;  // the user's public number
    private int like_amount;  // users this user likes
    /**
     * Three further counters, stored as given; nothing relates them to like_amount or to each
     * other.
     */
    private int beLiked_amount;
    private int beLooked_amount;
    private int bothLike_amount;
    private boolean is_high_quality;
    /**
     * getWallet returns the held Wallet object itself, so changing balances on it changes this
     * user's wallet; it is null until set.
     */
    private Wallet wallet;
    private boolean is_white_female;

    public String getId() {
        return id;
    }

    /**
     * This is the only is-prefixed reader here; the other booleans use getIs_..., so callers must
     * use each exact name. Like id, this field has no setter.
     */
    public boolean isIs_white_female() {
        return is_white_female;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAppcode() {
        return appcode;
    }

    public void setAppcode(String appcode) {
        this.appcode = appcode;
    }

    public int getLike_amount() {
        return like_amount;
    }

    public void setLike_amount(int like_amount) {
        this.like_amount = like_amount;
    }

    public int getBeLiked_amount() {
        return beLiked_amount;
    }

    public void setBeLiked_amount(int beLiked_amount) {
        this.beLiked_amount = beLiked_amount;
    }

    public int getBeLooked_amount() {
        return beLooked_amount;
    }

    public void setBeLooked_amount(int beLooked_amount) {
        this.beLooked_amount = beLooked_amount;
    }

    public int getBothLike_amount() {
        return bothLike_amount;
    }

    public void setBothLike_amount(int bothLike_amount) {
        this.bothLike_amount = bothLike_amount;
    }

    public boolean getIs_high_quality() {
        return is_high_quality;
    }

    public void setIs_high_quality(boolean is_high_quality) {
        this.is_high_quality = is_high_quality;
    }

    public Wallet getWallet() {
        return wallet;
    }

    public void setWallet(Wallet wallet) {
        this.wallet = wallet;
    }
}
