/*
 * Base record for an order, extended by AlbumIcon and AlbumDetailIcon. The constructor starts
 * groupList as an empty list and name as an empty string, so neither is null on a new instance; id
 * stays 0.
 */
package com.fenritro.pixelcolor.bean;

import java.util.ArrayList;

public class OrderData {
    public OrderData(){
        groupList = new ArrayList<>();
        name = "";
        showState = 0;
        rank = 0;
        workTime = 0;
        isHome = false;
        version = 0;
        isFinish = false;
        internetTime = 0;
    }

    public int id;

    public ArrayList<Integer> groupList;
    public String name;
    public int showState;
    public int rank;
    public long workTime;
    public boolean isHome;

    public int version;
    public boolean isFinish;
    public int internetTime;
}
