/*
 * Converts nested lists of Rect to and from JSON text with Gson; the TypeToken keeps the nested
 * generic type, so parsing builds Rect objects.
 */
package com.fenritro.pixelcolor.bean;

import android.graphics.Rect;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class RectConverters {
    public static String fromList(List<List<Rect>> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    public static List<List<Rect>> fromString(String json) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<List<Rect>>>() {}.getType();
        return gson.fromJson(json, type);
    }
}
