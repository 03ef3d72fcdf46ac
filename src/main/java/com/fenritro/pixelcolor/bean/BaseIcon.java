/*
 * Mutable list item holding image resource ids, a selection flag, a layout type, progress and
 * display attributes such as path, text, style, type, count, percent, time and home flag. Every
 * field is public and also has a getter and a setter, so direct access and accessors reach the
 * same state.
 */
package com.fenritro.pixelcolor.bean;

public class BaseIcon {
    public String name;
    public int imageid;
    public int imageSelectid;
    public int backgroundid;
    public boolean isSelected;
    public int layoutType;
    public int progress;

    public String path;

    public String text;

    public String style;
    public int type;
    public int num;
    public boolean isShow;
    public float percent;
    public long time;

    public boolean isHome;

    /**
     * Only the name and the three image ids come from arguments. Every other field is reset:
     * strings to empty rather than null, numbers to 0 and flags to false. This lets callers read
     * path, text and style without null checks.
     */
    public BaseIcon(String name, int imageid, int imageSelectid, int backgroundid) {
        this.name = name;
        this.imageid = imageid;
        this.imageSelectid = imageSelectid;
        this.backgroundid = backgroundid;
        this.isSelected = false;
        this.layoutType = 0;
        this.progress = 0;

        this.path = "";
        this.text = "";
        this.style = "";
        this.type = 0;
        this.num = 0;
        this.isShow = false;
        this.percent = 0;
        this.time = 0;
        this.isHome = false;
    }

    public int getProgress() {
        return progress;
    }

    public int getBackgroundid() {
        return backgroundid;
    }

    public int getImageid() {
        return imageid;
    }

    public int getImageSelectid() {
        return imageSelectid;
    }

    public int getLayoutType() {
        return layoutType;
    }

    /**
     * Boolean getters use the isX form (isSelected, isShow, isHome), while their setters drop the
     * prefix (setSelected, setShow, setHome), following JavaBeans naming.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public int getType() {
        return type;
    }

    public int getNum() {
        return num;
    }

    public boolean isShow() {
        return isShow;
    }

    public float getPercent() {
        return percent;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getStyle() {
        return style;
    }

    /**
     * Time is a long, unlike the int progress and num fields, so it can hold millisecond
     * timestamps without overflow.
     */
    public long getTime() { return time;}

    public boolean isHome() { return isHome;}

    public String getText() { return text;}

    public void setBackgroundid(int backgroundid) {
        this.backgroundid = backgroundid;
    }
    public void setImageid(int imageid) {
        this.imageid = imageid;
    }
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setImageSelectid(int imageSelectid) {
        this.imageSelectid = imageSelectid;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setType(int type) {
        this.type = type;
    }
    public void setNum(int num) {
        this.num = num;
    }
    public void setShow(boolean show) {
        isShow = show;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setHome(boolean home) {
        isHome = home;
    }

    public void setText(String text) {
        this.text = text;
    }
}
