/*
 * Pairs a color value with a count, num, for that color.
 */
package com.fenritro.pixelcolor.bean;

public class MyColor {
    public MyColor(int color, int num) {
        this.color = color;
        this.num = num;
    }
    public int color;
    public int num;
}
