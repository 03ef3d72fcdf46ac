/*
 * Pairs an OrderData record with its album and progress text. The two-argument constructor copies
 * the record's fields but takes showState from the album instead of the order, and shares the
 * groupList reference.
 */
package com.fenritro.pixelcolor.bean;

public class AlbumIcon extends OrderData {
    public String albumName = "";
    public int albumId;
    public String progressText = "";

    public AlbumIcon() {
        super();
    }

    public AlbumIcon(Album album, OrderData orderData) {
        albumId = album.getId();
        albumName = album.getName();
        showState = album.getShowState();

        this.id = orderData.id;
        this.name = orderData.name;
        this.workTime = orderData.workTime;
        this.version = orderData.version;
        this.groupList = orderData.groupList;
        this.rank = orderData.rank;
        this.isFinish = orderData.isFinish;
        this.isHome = orderData.isHome;
        this.internetTime = orderData.internetTime;
    }
}
