/*
 * Stand-in for the image picker library com.lwkandroid.imagepicker (not served by the registries
 * here): how a picture is picked.
 */
package com.lwkandroid.imagepicker.data;

public enum ImagePickType {
    /** Taken with the camera. */
    ONLY_CAMERA,
    /** One picture from the gallery. */
    SINGLE
}
