package com.calvatec.one.step.city.seller.baen;

/**
 * The current version of the app: info is its version name, url where its APK is.
 */
public class VersionData {
    private int status;
    private String info;
    private String url;

    public String getInfo() {
        return info;
    }

    public String getUrl() {
        return url;
    }
}
