package com.fenritro.pixelcolor.bean;

/**
 * An album of the catalogue (a row of album.txt or of the server's album list), kept as JSON in
 * the "albumData" preferences. showState 5 means locked until a video is watched.
 */
public class Album {
    public int id;
    public String albumStringId;
    public String name;
    public String cover;
    public int showState;
    public boolean inNew = true;

    public Album() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAlbumStringId(String albumStringId) {
        this.albumStringId = albumStringId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getShowState() {
        return showState;
    }

    public void setShowState(int showState) {
        this.showState = showState;
    }

    public boolean isInNew() {
        return inNew;
    }

    public void setInNew(boolean inNew) {
        this.inNew = inNew;
    }
}
