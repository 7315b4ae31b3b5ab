/*
 * Base activity with helpers the app's screens share: applying a typeface through a view tree,
 * creating the app's folder on external storage, removing a file's media store entry, and deleting
 * a file by its full path. None of them keeps state, so they can be called in any order.
 */
package velvolix.videotomp3.converter.mp3converter.audioconverter.app_data;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

public class BaseActivity extends AppCompatActivity {

    /**
     * Sets the app's typeface on every TextView in the group and in its nested groups.
     */
    public void setMyFont(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Buttons and edit fields extend TextView, so they take the font here as well.
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(Typeface.SANS_SERIF);
            } else if (child instanceof ViewGroup) {
                setMyFont((ViewGroup) child);
            }
        }
    }

    public Typeface setBoldFont() {
        return Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    /**
     * Creates the folder of that name on external storage if it is missing, and returns its path.
     */
    public String makeAppFolder(String name) {
        File folder = new File(Environment.getExternalStorageDirectory(), name);
        // mkdirs returns false both when the folder already exists and when it can't be made; the
        // path is returned either way.
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    /**
     * Removes the media store's row for that file, if it has one.
     */
    public void deleteVideoContentUri(Context context, File file) {
        ContentResolver resolver = context.getContentResolver();
        // Matches rows whose stored file path equals the file's absolute path, and deletes each
        // match by its ID. The file on disk is left in place.
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=?", new String[]{file.getAbsolutePath()}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                resolver.delete(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)), null, null);
            }
            cursor.close();
        }
    }

    /**
     * Deletes the file at that path; Context.deleteFile would take only a bare name.
     */
    @Override
    public boolean deleteFile(String path) {
        // A null path, or a delete that fails, gives false.
        return path != null && new File(path).delete();
    }
}
