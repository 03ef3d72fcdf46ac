/*
 * Declares PixelData lookups by name or of all rows as Single, and insert, delete and update as
 * Completable.
 */
package com.fenritro.pixelcolor.bean;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface PixelDataDao {
    Single getPixelDataByName(String name);

    Single getAllPixelData();

    Completable insert(PixelData pixelData);

    Completable delete(PixelData pixelData);

    Completable update(PixelData pixelData);
}
