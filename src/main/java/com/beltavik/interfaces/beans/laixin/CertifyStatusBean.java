/*
 * Holds eight certification states as ints, one per kind of check, each with its own getter and
 * setter. No value is checked against the table above, so any int from the backend is stored as
 * is. An unset field reads 0, which by that table means in review, not "not started".
 */
package com.beltavik.interfaces.beans.laixin;

/**
 * The user's certification states. Each is -1 = not started, 0 = in review, 1 = passed,
 * 2 = rejected, as the backend sends them.
 */
public class CertifyStatusBean {
    private int phone;
    private int wechat;
    private int bank_card;
    private int alipay;
    private int id_card;
    /**
     * real_people, real_people_photo and real_people_video are three separate states; none is
     * derived from another.
     */
    private int real_people;
    private int real_people_photo;
    private int real_people_video;

    public int getPhone() {
        return phone;
    }

    public void setPhone(int phone) {
        this.phone = phone;
    }

    public int getWechat() {
        return wechat;
    }

    public void setWechat(int wechat) {
        this.wechat = wechat;
    }

    public int getBank_card() {
        return bank_card;
    }

    public void setBank_card(int bank_card) {
        this.bank_card = bank_card;
    }

    public int getAlipay() {
        return alipay;
    }

    public void setAlipay(int alipay) {
        this.alipay = alipay;
    }

    public int getId_card() {
        return id_card;
    }

    public void setId_card(int id_card) {
        this.id_card = id_card;
    }

    public int getReal_people() {
        return real_people;
    }

    public void setReal_people(int real_people) {
        this.real_people = real_people;
    }

    public int getReal_people_photo() {
        return real_people_photo;
    }

    public void setReal_people_photo(int real_people_photo) {
        this.real_people_photo = real_people_photo;
    }

    public int getReal_people_video() {
        return real_people_video;
    }

    public void setReal_people_video(int real_people_video) {
        this.real_people_video = real_people_video;
    }
}
