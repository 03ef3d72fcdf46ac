/*
 * Carries the eight int values tz, version, addversion, firstappcode, nowappcode, abtype,
 * lastindex and nowindex. They are set together by the constructor and can be changed later
 * through setters. The fields are private, so code outside the class reads and writes them only
 * through these accessors.
 */
package com.fenritro.pixelcolor.bean;

public class BeanRequest {
    private int tz;
    private int version;
    private int addversion;
    private int firstappcode;
    private int nowappcode;
    private int abtype;
    private int lastindex;
    private int nowindex;

    /**
     * Arguments follow the field order. All eight are ints, so swapping two of them, such as
     * lastindex and nowindex, still compiles and stores the values in the wrong fields.
     */
    public BeanRequest(int tz, int version, int addversion, int firstappcode, int nowappcode, int abtype, int lastindex, int nowindex) {
        this.tz = tz;
        this.version = version;
        this.addversion = addversion;
        this.firstappcode = firstappcode;
        this.nowappcode = nowappcode;
        this.abtype = abtype;
        this.lastindex = lastindex;
        this.nowindex = nowindex;
    }

    public int getAbtype() {
        return abtype;
    }

    public int getAddversion() {
        return addversion;
    }

    public int getFirstappcode() {
        return firstappcode;
    }

    public int getNowappcode() {
        return nowappcode;
    }

    public int getLastindex() {
        return lastindex;
    }

    public int getNowindex() {
        return nowindex;
    }

    public int getTz() {
        return tz;
    }

    public int getVersion() {
        return version;
    }

    public void setAbtype(int abtype) {
        this.abtype = abtype;
    }

    public void setAddversion(int addversion) {
        this.addversion = addversion;
    }

    public void setFirstappcode(int firstappcode) {
        this.firstappcode = firstappcode;
    }

    public void setNowappcode(int nowappcode) {
        this.nowappcode = nowappcode;
    }

    public void setLastindex(int lastindex) {
        this.lastindex = lastindex;
    }

    public void setNowindex(int nowindex) {
        this.nowindex = nowindex;
    }

    public void setTz(int tz) {
        this.tz = tz;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
