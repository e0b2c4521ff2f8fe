/*
 * Holds the name of the app's custom JPush message permission as a string constant.
 */
package com.calvatec.one.step.city.seller;

public final class Manifest {
    public static final class  permission{
        public static final  String JPUSH_MESSAGE = "com.calvatec.one.step.city.seller.permission.JPUSH_MESSAGE";
    }
}
