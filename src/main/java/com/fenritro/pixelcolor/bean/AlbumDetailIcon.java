/*
 * Adds display text and a shadow flag to OrderData. The copy constructor takes every OrderData
 * field from an existing record and shares its groupList reference rather than copying the list.
 */
package com.fenritro.pixelcolor.bean;

public class AlbumDetailIcon extends OrderData {
    public String text;
    public boolean isShadow;

    public AlbumDetailIcon() {
        super();
    }

    public AlbumDetailIcon(OrderData orderData) {
        this.id = orderData.id;
        this.name = orderData.name;
        this.workTime = orderData.workTime;
        this.version = orderData.version;
        this.showState = orderData.showState;
        this.groupList = orderData.groupList;
        this.rank = orderData.rank;
        this.isHome = orderData.isHome;
        this.isFinish = orderData.isFinish;
        this.internetTime = orderData.internetTime;
    }
}
