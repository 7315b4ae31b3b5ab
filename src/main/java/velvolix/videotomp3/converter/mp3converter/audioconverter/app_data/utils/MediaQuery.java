/*
 * Scans the device's video library for VideoItem entries, newest first, and reads each file's
 * duration from its metadata. Each call runs the MediaStore query again and skips rows whose file
 * no longer exists. Every metadata reader is released before the scan moves on. The returned list
 * also holds null entries at fixed intervals, so callers must allow for them. The cursor and list
 * are fields that each call replaces.
 */
package velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.utils;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.model.VideoItem;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;


public class MediaQuery {
    private static final String TAG = "MediaQuery";
    private Context context;
    private PreferenceUtil preferenceUtil;

    public MediaQuery(Context context) {
        this.context = context;
        preferenceUtil = PreferenceUtil.getInstance(context);
    }

    private Cursor cursor;
    private ArrayList<VideoItem> videoItems;


    public ArrayList<VideoItem> getAllVideo() {
        // Only the DATA column, the file path, is fetched. The DATE_ADDED constant from the image
        // columns names the same date_added column that videos use, so rows come newest first.
        cursor = context.getApplicationContext().getContentResolver()
                .query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[]{
                                MediaStore.Video.Media.DATA,
                        }, null, null,
                        MediaStore.Images.Media.DATE_ADDED + " DESC");

        videoItems = new ArrayList<>();
        // Counts only items actually added, starting at 1.
        int i = 1;
        // Declared outside the loop but set on every path before it is used, so no duration
        // carries over from an earlier file.
        long miliseconds = 0;


        for (int counter = 0; counter < cursor.getCount(); counter++) {
            // every 9th position gets an empty slot
            if (counter != 0 && counter % 9 == 0) {
                videoItems.add(null);
            }
            cursor.moveToPosition(counter);
            try {

                Uri uri = Uri.parse(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                File file = new File(uri.getPath());
                // A row whose path no longer points to a file adds no item.
                if (file.exists()) {
                    String path = file.getAbsolutePath();
                    String extension = FilenameUtils.getExtension(path);
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {


                        retriever.setDataSource(context, uri);
                        // The duration is in milliseconds. A null or non-numeric value throws here,
                        // is logged, and gives a duration of 0.
                        miliseconds = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    } catch (Exception e) {
                        miliseconds = 0;
                        Log.e(TAG, "getAllVideo: ");
                    } finally {
                        // Released in finally so the native reader is freed even when reading the
                        // duration fails.
                        retriever.release();
                    }

                    try {
                        // the extension check has no effect; every file is added
                        if (!extension.equals("mp4")) extension.equals("MP4");
                        if (i % 15 == 0) {
                            videoItems.add(new VideoItem("", file.getPath(), "", miliseconds));
                        } else {
                            videoItems.add(new VideoItem("", file.getPath(), "", miliseconds));
                        }
                        i++;
                    } catch (Exception e) {
                        Log.e(TAG, "getAllVideo: " + e);
                    }
                }

            } catch (Exception e) {
                Log.e(TAG, "getAllVideo: " + e);
            }


        }
        cursor.close();
        return videoItems;
    }

    /**
     * Gets its count by running the whole scan again, so it costs as much as getAllVideo and
     * includes the null slots in the total.
     */
    public int getVideoCount() {
        return getAllVideo().size();
    }
}
