/*
 * Stand-in for the image picker library com.lwkandroid.imagepicker (not served by the registries
 * here): the library's thumbnail loader. The stand-in hands picking to the system's camera and
 * gallery, shows no thumbnails of its own, and so loads none.
 */
package com.lwkandroid.imagepicker.utils;

public class GlideImagePickerDisplayer {
}
