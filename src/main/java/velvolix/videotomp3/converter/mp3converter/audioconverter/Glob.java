/*
 * Shared constants and helpers: the app's name and its folder on external storage, a sorted
 * listing of a folder's files, and a helper that cuts text out between two markers.
 */
package velvolix.videotomp3.converter.mp3converter.audioconverter;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class Glob {
    public static final String app_name = "Video to MP3 Converter";
    /**
     * The app's folder on external storage, as BaseActivity.makeAppFolder(app_name) makes it.
     * Resolved once, when the class loads.
     */
    public static final String strAppFolder = new File(Environment.getExternalStorageDirectory(), app_name).getAbsolutePath();
    public static final String App_link = "https://play.google.com/store/apps/details?id=velvolix.videotomp3.converter.mp3converter.audioconverter";

    /**
     * Paths of the files in the folder, sorted by name so that every call gives the same order.
     * A missing folder gives an empty list.
     */
    public static ArrayList<String> listAllVideo(String folder) {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = new File(folder).listFiles();
        if (files != null) {
            // Files compare by path name, so "a.mp3" comes before "b.mp3"; the loop below skips
            // subfolders.
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile()) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    /**
     * The text between the first open and the next close after it, or null when either is missing.
     */
    public static String substringBetween(String str, String open, String close) {
        int start = str.indexOf(open);
        if (start != -1) {
            // The close marker is searched for only after the open marker ends, so both markers
            // may be the same: ("x'y'z", "'", "'") gives "y", and ("a[b]", "[", "]") gives "b".
            int end = str.indexOf(close, start + open.length());
            if (end != -1) {
                return str.substring(start + open.length(), end);
            }
        }
        return null;
    }
}
