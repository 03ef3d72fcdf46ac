/*
 * Converts a list of Integer to a JSON array string and back with Gson; for example, [3, 7]
 * becomes "[3,7]". fromString uses a TypeToken so elements come back as Integer rather than
 * Double.
 */
package com.fenritro.pixelcolor.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class GroupConverters {
    public static String fromArrayList(ArrayList<Integer> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        return json;
    }

    public static ArrayList<Integer> fromString(String value) {
        Type listType = new TypeToken<ArrayList<Integer>>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }
}
