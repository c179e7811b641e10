package com.beltavik.interfaces.beans.laixin;

import java.util.List;

/**
 * The risk-control screen's article list answer: one page of articles.
 */
public class AdvertListInfoBean {
    private List<AdvertisementBean> list;

    public List<AdvertisementBean> getList() {
        return list;
    }
}
