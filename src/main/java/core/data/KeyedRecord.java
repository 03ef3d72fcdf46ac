/*
 * A record of a list, a kind character, a weight and two strings; its hash comes from kind, title
 * and tag through computeHash, so items and weight never affect it.
 */
package core.data;

import app.text.FileNameUtils;

import java.util.ArrayList;
import java.util.List;

public final class KeyedRecord {
    public final List items;
    public final char kind;
    public final double weight;
    public final String tag;
    public final String title;

    /**
     * The list is stored as given, without a copy, so later changes made by the caller show
     * through items.
     */
    public KeyedRecord(ArrayList items, char kind, double weight, String tag, String title) {
        this.items = items;
        this.kind = kind;
        this.weight = weight;
        this.tag = tag;
        this.title = title;
    }

    /**
     * hashCode() passes title as first and tag as second; second must not be null because its
     * hashCode() is called directly.
     */
    public static int computeHash(char kind, String first, String second) {
        return FileNameUtils.combineHash(kind * 31, 31, first) + second.hashCode();
    }

    @Override
    public final int hashCode() {
        return computeHash(this.kind, this.title, this.tag);
    }
}
