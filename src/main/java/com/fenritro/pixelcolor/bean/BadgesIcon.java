/*
 * Plain holder for one badge's name, reward name, text, receive level and completion counts.
 */
package com.fenritro.pixelcolor.bean;

public class BadgesIcon {
    public String name;
    public String rewardName;
    public String text;
    public int receiveLevel;
    public int maxNum;
    public int completeNum;

    public BadgesIcon() {
    }
}
