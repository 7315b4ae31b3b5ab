/*
 * Reads a video's duration from its metadata with MediaMetadataRetriever.
 */
package velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.IOException;

public class VideoControl {

    /**
     * The video's duration in milliseconds. Throws when the file has no duration to read.
     */
    public static long getDuration(Context context, Uri uri) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            // A missing duration comes back as null, which Long.parseLong rejects with a
            // NumberFormatException.
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            // Release runs on both the return path and the throwing path, so the retriever's
            // resources are always freed.
            retriever.release();
        }
    }
}
