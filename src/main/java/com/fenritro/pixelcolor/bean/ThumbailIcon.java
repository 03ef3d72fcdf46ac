/*
 * Holds a single name field that starts as an empty string, not null.
 */
package com.fenritro.pixelcolor.bean;

public class ThumbailIcon {
    public String name = "";
}
