package dates;

import java.util.Calendar;
import java.util.Date;

import app.pixelcolor.ui3.AppUtils;

/**
 * The app's time helpers for picture timestamps, which are Unix times in seconds.
 */
public final class DateUtils {
    /** The seconds from a time (in seconds) to the next local midnight, when the next daily picture comes. */
    public static int toSeconds(long seconds) {
        Calendar next = getCalendar((int) seconds);
        next.set(Calendar.HOUR_OF_DAY, 0);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        next.add(Calendar.DAY_OF_MONTH, 1);
        return (int) (next.getTimeInMillis() / 1000 - seconds);
    }

    /** The calendar day (yyyyMMdd) of a time in seconds, to tell whether two times fall on one day. */
    public static int dayOf(int seconds) {
        return Integer.parseInt(AppUtils.DATE_FORMAT.format(new Date(seconds * 1000L)));
    }

    /**
     * Extracts a zip archive into destDir (a folder path ending in "/"). A file that can't be read or
     * written whole is removed, so that it isn't later taken for a whole one.
     */
    public static void unzipFile(String zipPath, String destDir) {
        try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.io.FileInputStream(zipPath))) {
            java.util.zip.ZipEntry entry;
            byte[] buffer = new byte[8192];
            String destRoot = new java.io.File(destDir).getCanonicalPath() + java.io.File.separator;
            while ((entry = zip.getNextEntry()) != null) {
                java.io.File out = new java.io.File(destDir, entry.getName());
                if (!out.getCanonicalPath().startsWith(destRoot)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (java.io.FileOutputStream output = new java.io.FileOutputStream(out)) {
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        output.write(buffer, 0, n);
                    }
                } catch (java.io.IOException e) {
                    out.delete();
                    throw e;
                }
            }
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    /** The calendar of a time in seconds (a daily picture's date). */
    public static Calendar getCalendar(int seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000L);
        return calendar;
    }
}
