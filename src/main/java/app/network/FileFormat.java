/*
 * Lists the supported file formats; toString returns the dotted extension.
 */
package app.network;

public enum FileFormat {
    JSON(".json"),
    ZIP(".zip");

    public final String extension;

    FileFormat(String str) {
        this.extension = str;
    }

    @Override
    public final String toString() {
        return this.extension;
    }
}
