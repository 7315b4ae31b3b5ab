/*
 * Static helpers the tests share: a fixed external storage root, media store entries backed by
 * real files, running host commands, and collecting the texts a view tree shows. Call
 * fixExternalStorage before anything that uses Glob.strAppFolder, so the app's folder and the
 * test's files sit under the same root.
 */
package velvolix.videotomp3.converter.mp3converter.audioconverter;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.apache.commons.io.FileUtils;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for the tests: storage and media as a device has them, and what a screen shows.
 */
public final class TestSupport {

    /**
     * Robolectric gives every test a new external storage root, while Glob.strAppFolder is
     * resolved once per run, as on a device: give every test the same, emptied root.
     */
    public static void fixExternalStorage() throws IOException {
        File root = new File(System.getProperty("java.io.tmpdir"), "external");
        // Deleting the root first means no test starts with files left by an earlier one.
        FileUtils.deleteDirectory(root);
        root.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
    }

    /**
     * Adds a video to the media store and writes its file: a short clip made by Debian's ffmpeg, or
     * an empty file. Returns its content Uri.
     */
    public static Uri addVideo(String name, boolean clip) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // The row is made first; the path it stores then says where the file must be written.
        values.put(MediaStore.Video.Media.RELATIVE_PATH, "Movies");
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        File file = new File(pathOf(uri));
        // The folder under the storage root may not exist yet.
        file.getParentFile().mkdirs();
        if (clip) {
            // testsrc makes two seconds of a 160x120 test pattern at 10 frames a second, and sine
            // makes a two-second tone; -shortest ends the output with the shorter input, and -y
            // overwrites any existing file.
            run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=2:size=160x120:rate=10",
                    "-f", "lavfi", "-i", "sine=duration=2", "-shortest", file.getPath());
        } else {
            file.createNewFile();
        }
        return uri;
    }

    public static String pathOf(Uri uri) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            // The Uri is expected to have a row; try-with-resources closes the cursor after the
            // read.
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    /**
     * Runs a host command and returns what it printed.
     */
    public static String run(String... command) throws Exception {
        // Merging stderr into stdout puts ffmpeg's error text into the failure message.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // All output is read before waitFor, so the process cannot stall on a full pipe.
        String output = new String(process.getInputStream().readAllBytes());
        if (process.waitFor() != 0) {
            throw new IOException(String.join(" ", command) + " failed: " + output);
        }
        // Trimming drops the trailing newline: ffprobe's "mp3,256000\n" comes back as
        // "mp3,256000".
        return output.trim();
    }

    /**
     * The texts of the TextViews (buttons too) in a view tree, in layout order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are visited depth-first, so the list follows the order of the view
                // tree.
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
