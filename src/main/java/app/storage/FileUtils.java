package app.storage;

/**
 * The app's file helpers: storage root, copying, saving and deleting picture files (R8 spread them
 * over several holder classes; this is the one copy, the other FileUtils names point here).
 */
public final class FileUtils {
    /** The storage root: the app's files folder, under which pc_thumbnail, pc_dl, pc_share and pc_three live. */
    public static String getRootDir() {
        return com.fenritro.pixelcolor.application.MainApplication.instance.getFilesDir().getAbsolutePath();
    }

    /** Copies a bundled asset to a file, creating the file's folder. */
    public static void copyAsset(String assetPath, String dst) {
        try {
            java.io.InputStream in = com.fenritro.pixelcolor.application.MainApplication.instance.getAssets().open(assetPath);
            writeStream(in, dst);
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    /** Copies src to dst; a relative src names a bundled asset, an absolute one a file. */
    public static void copyFile(String src, String dst) {
        if (!new java.io.File(src).isAbsolute()) {
            copyAsset(src, dst);
            return;
        }
        try {
            writeStream(new java.io.FileInputStream(src), dst);
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    private static void writeStream(java.io.InputStream in, String dst) throws java.io.IOException {
        java.io.File out = new java.io.File(dst);
        out.getParentFile().mkdirs();
        try (java.io.InputStream input = in; java.io.OutputStream output = new java.io.FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                output.write(buffer, 0, n);
            }
        }
    }

    /** Whether the file exists in the given folder under the storage root. */
    public static boolean exists(String fileName, String dir) {
        return new java.io.File(getRootDir() + "/" + dir + "/" + fileName).exists();
    }

    /** The file of that name in pc_share, the folder the finish screens render their share images to. */
    public static java.io.File getShareFile(String name) {
        return new java.io.File(getRootDir() + "/pc_share/" + name);
    }

    /** Adds the file at path to the gallery through MediaStore (API 29+) as Pictures/pixelcolor/name.png, or .gif for animated pictures. */
    public static void saveToGallery(String path, String name, boolean isGif) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, name + (isGif ? ".gif" : ".png"));
        values.put(android.provider.MediaStore.MediaColumns.MIME_TYPE, isGif ? "image/gif" : "image/png");
        values.put(android.provider.MediaStore.MediaColumns.RELATIVE_PATH, android.os.Environment.DIRECTORY_PICTURES + "/pixelcolor");
        android.content.ContentResolver resolver = com.fenritro.pixelcolor.application.MainApplication.instance.getContentResolver();
        android.net.Uri uri = resolver.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (java.io.InputStream input = new java.io.FileInputStream(path); java.io.OutputStream output = resolver.openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                output.write(buffer, 0, n);
            }
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    /** Makes the folder that a picked photo is written to. */
    public static void prepareCache() {
        new java.io.File(getRootDir() + "/pc_takephoto").mkdirs();
    }

    /** A new file in that folder for the next picked photo (not in pc_takephoto_cut, which takeSuccess clears). */
    public static android.net.Uri getTempUri() {
        return android.net.Uri.fromFile(new java.io.File(getRootDir() + "/pc_takephoto/" + System.currentTimeMillis() + ".jpg"));
    }

    /** Renames a file, e.g. a thumbnail to its next version. */
    public static void renameFile(String from, String to) {
        new java.io.File(from).renameTo(new java.io.File(to));
    }

    /** Deletes the saved progress of a 3D picture, so that it starts over. */
    public static void clearCache(String name) {
        java.io.File file = new java.io.File(getRootDir() + "/pc_three/" + name + "/" + name + "s");
        if (file.exists()) {
            file.delete();
        }
    }
}
