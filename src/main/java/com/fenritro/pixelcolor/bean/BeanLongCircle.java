package com.fenritro.pixelcolor.bean;

/**
 * The ring shown where a long press on the 3D picture starts painting: its centre in view pixels,
 * its diameter (one cube at the current zoom) and the selected colour.
 */
public class BeanLongCircle {
    public float x;
    public float y;
    public float length;
    public int color;

    public BeanLongCircle(float x, float y, float length, int color) {
        this.x = x;
        this.y = y;
        this.length = length;
        this.color = color;
    }
}
