/*
 * Makes AlbumIcon data usable as a multi-type list item whose view type comes from the public
 * itemType field, built either from an OrderData alone or from an Album plus an OrderData.
 */
package com.fenritro.pixelcolor.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class WorkIcon extends AlbumIcon implements MultiItemEntity {
    public int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    public WorkIcon() {
    }

    /**
     * albumId and albumName are not set here, and itemType stays 0 until it is assigned.
     */
    public WorkIcon(OrderData od) {
        super();
        super.showState = od.showState;
        super.id = od.id;
        super.name = od.name;
        super.workTime = od.workTime;
        super.version = od.version;
        super.groupList = od.groupList;
        super.rank = od.rank;
        super.isFinish = od.isFinish;
        super.isHome = od.isHome;
        super.internetTime = od.internetTime;
    }

    /**
     * The album supplies the album id, name and showState, and the order supplies everything else,
     * so showState follows the album rather than the order.
     */
    public WorkIcon(Album album, OrderData od) {
        super.albumId = album.getId();
        super.albumName = album.getName();
        super.showState = album.getShowState();
        super.id = od.id;
        super.name = od.name;
        super.workTime = od.workTime;
        super.version = od.version;
        super.groupList = od.groupList;
        super.rank = od.rank;
        super.isFinish = od.isFinish;
        super.isHome = od.isHome;
        super.internetTime = od.internetTime;
    }
}
