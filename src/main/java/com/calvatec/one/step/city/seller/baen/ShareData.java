package com.calvatec.one.step.city.seller.baen;

/**
 * The WeChat app id that the server gives for sharing.
 */
public class ShareData {
    private String appid;

    @Override
    public String toString() {
        return "ShareData{appid='" + appid + "'}";
    }
}
