/*
 * Gson fills the six string fields from the server's pay answer, and the getters return them as
 * read, with nothing here checking or reformatting them.
 */
package com.calvatec.one.step.city.seller.baen;

/**
 * WeChat's pay fields for one order, as the server signed them.
 */
public class WXPayData {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public String toString() {
        // Prints only appid, partnerid and prepayid, so noncestr, timestamp and sign stay out of
        // the text.
        return "WXPayData{appid='" + appid + "', partnerid='" + partnerid + "', prepayid='" + prepayid + "'}";
    }
}
