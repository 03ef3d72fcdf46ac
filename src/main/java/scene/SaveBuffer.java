package scene;

import java.util.ArrayList;

/**
 * The painted cubes of a 3D picture in painting order, as saved to its "s" file (one
 * big-endian short id each).
 */
public final class SaveBuffer {
    public final ArrayList<Short> records = new ArrayList<>();
    /** Set when records were added since the last write. */
    public boolean dirty;

    public void addRecord(int id) {
        records.add((short) id);
        dirty = true;
    }
}
