package com.calvatec.one.step.city.seller.baen;

/**
 * The logged-in seller: status "0" when the auth is known, and the seller's info.
 */
public class MemberData {
    private String status;
    private Info info;

    public String getStatus() {
        return status;
    }

    public Info getInfo() {
        return info;
    }

    public static class Info {
        private String id;

        public String getId() {
            return id;
        }
    }
}
