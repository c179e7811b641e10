/*
 * Carries one user's profile as a plain value holder: identity, avatar, text details such as
 * birthday, city and income, plus marital status, sex and three yes-or-no flags. The no-argument
 * constructor sets every String field to the empty string, so a new bean returns no null. Only
 * avatar and height can change afterwards, through setters that accept null, which is why just
 * those two are marked nullable.
 */
package com.beltavik.interfaces.beans.laixin;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ProfileBean implements Serializable {
    @NotNull
    private final String id;
    /**
     * Left non-final so setAvatar can replace it; it starts empty but may later hold null.
     */
    @Nullable
    private String avatar;
    @NotNull
    private final String user_id;
    @NotNull
    private final String description;
    @NotNull
    private final String birthday;
    @NotNull
    private final String constellation;
    @NotNull
    private final String hometown;
    @NotNull
    private final String occupation;
    @Nullable
    private String height;
    @NotNull
    private final String weight;
    @NotNull
    private final String age;
    @NotNull
    private final String income;
    @NotNull
    private final String living_situation;
    /**
     * Not final, yet nothing in this class assigns it, so through the shown code it keeps Java's
     * default of 0, as sex does below.
     */
    private int marital_status;
    @NotNull
    private final String city;

    /**
     * The three flags are never written in this class, so a bean built by the constructor reads
     * false for each.
     */
    private boolean is_accept_date;
    private boolean has_house;
    private boolean has_car;
    private int sex;

    /**
     * Java requires each final field to be assigned exactly once here, so a new final String needs
     * its own line in this constructor or the class will not compile.
     */
    public ProfileBean() {
        this.id = "";
        this.avatar = "";
        this.user_id = "";
        this.description = "";
        this.birthday = "";
        this.constellation = "";
        this.hometown = "";
        this.occupation = "";
        this.height = "";
        this.weight = "";
        this.age = "";
        this.income = "";
        this.living_situation = "";
        this.city = "";
    }

    @NotNull
    public final String getAge() {
        return this.age;
    }

    @Nullable
    public final String getAvatar() {
        return this.avatar;
    }

    @NotNull
    public final String getBirthday() {
        return this.birthday;
    }

    @NotNull
    public final String getCity() {
        return this.city;
    }

    @NotNull
    public final String getConstellation() {
        return this.constellation;
    }

    @NotNull
    public final String getDescription() {
        return this.description;
    }

    public final boolean getHas_car() {
        return this.has_car;
    }

    public final boolean getHas_house() {
        return this.has_house;
    }

    @Nullable
    public final String getHeight() {
        return this.height;
    }

    @NotNull
    public final String getHometown() {
        return this.hometown;
    }

    @NotNull
    public final String getId() {
        return this.id;
    }

    @NotNull
    public final String getIncome() {
        return this.income;
    }

    @NotNull
    public final String getLiving_situation() {
        return this.living_situation;
    }

    public final int getMarital_status() {
        return this.marital_status;
    }

    @NotNull
    public final String getOccupation() {
        return this.occupation;
    }

    public final int getSex() {
        return this.sex;
    }

    @NotNull
    public final String getUser_id() {
        return this.user_id;
    }

    @NotNull
    public final String getWeight() {
        return this.weight;
    }

    public final boolean is_accept_date() {
        return this.is_accept_date;
    }

    /**
     * Passing null here makes getAvatar return null instead of the empty string the constructor
     * set; setHeight works the same way for height.
     */
    public final void setAvatar(@Nullable String avatar) {
        this.avatar = avatar;
    }

    public final void setHeight(@Nullable String height) {
        this.height = height;
    }
}
