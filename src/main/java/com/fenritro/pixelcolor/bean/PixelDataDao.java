package com.fenritro.pixelcolor.bean;

import c4.a_2;
import c4.f_2;

public interface PixelDataDao {
    /**
     * Lookup is keyed by name rather than by the integer id.
     */
    f_2 getPixelDataByName(String name);

    f_2 getAllPixelData();

    a_2 insert(PixelData pixelData);

    a_2 delete(PixelData pixelData);

    a_2 update(PixelData pixelData);
}
