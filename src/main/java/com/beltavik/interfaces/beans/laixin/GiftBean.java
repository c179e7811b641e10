/*
 * Holds one gift as eleven plain fields, each with a getter and setter that store and return
 * values unchanged; nothing here checks or derives a value.
 */
package com.beltavik.interfaces.beans.laixin;

/**
 * A gift of the gift panel or the backpack (knapsack).
 */
public class GiftBean {
    private int id;
    private int cost;  // price in diamonds
    private String name;
    private String image;
    private String ae;  // the animation file URL
    private int total;  // count owned (backpack) or chosen
    private String description;
    private boolean is_hot;
    private String tag;
    private String expire_time;  // backpack gifts only
    private int gifids;

    /**
     * Leaves every String null, every int 0 and is_hot false, for code that fills the object
     * through the setters afterwards.
     */
    public GiftBean() {
    }

    /**
     * Takes all eleven fields in declaration order. id, cost, total and gifids are all int, so
     * passing two of them in swapped order compiles and stores the wrong values.
     */
    public GiftBean(int id, int cost, String name, String image, String ae, int total, String description, boolean is_hot, String tag, String expire_time, int gifids) {
        this.id = id;
        this.cost = cost;
        this.name = name;
        this.image = image;
        this.ae = ae;
        this.total = total;
        this.description = description;
        this.is_hot = is_hot;
        this.tag = tag;
        this.expire_time = expire_time;
        this.gifids = gifids;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAe() {
        return ae;
    }

    public void setAe(String ae) {
        this.ae = ae;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Stores the count as given; zero or negative counts are not rejected here.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The boolean reader is named getIs_hot, not isIs_hot, so callers must use this exact name.
     */
    public boolean getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(boolean is_hot) {
        this.is_hot = is_hot;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public int getGifids() {
        return gifids;
    }

    public void setGifids(int gifids) {
        this.gifids = gifids;
    }
}
