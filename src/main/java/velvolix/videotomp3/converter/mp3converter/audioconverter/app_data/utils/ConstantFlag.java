/*
 * Shared constants for the app: request and message codes, file-name suffixes, key strings and an
 * output folder path. Priority and selectedEffect are not final, so they act as global mutable
 * state that any class can read or change.
 */
package velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.utils;

import android.os.Environment;

public class ConstantFlag {
    public final static int PERMISSION_REQUEST_CODE = 1000;
    public final static int PERMISSION_GRANTED = 1001;
    public final static String url = "url";
    /**
     * Each file-name constant starts with a slash so it can be appended straight onto a folder
     * path such as APP_FOLDER; the two with a leading dot give hidden names.
     */
    public final static String VIDEO_DEFAULT = "/.vid_default.mp4";
    public static final String VIDEO_NORMAL = "/.vid_normal.mp4";
    public final static String VIDEO_SPLIT1 = "/vid_split1.mp4";
    public final static String VIDEO_SPLIT2 = "/vid_split2.mp4";
    public final static String VIDEO_MERGE = "/vid_merge.mp4";
    public static final String VIDEO_SLOW = "/vid_slow.mp4";

    /**
     * Computed once, when the class is loaded, from the external storage root at that moment.
     */
    public static final String APP_FOLDER = Environment.getExternalStorageDirectory() + "/Video to MP3 Converter/Video";
    public static int Priority = 3;
    public static final int DEFAULT_LIMIT = 40;
    public final static int ERROR = 2005;
    public final static int FETCH_COMPLETED = 2002;
    public final static int FETCH_STARTED = 2001;
    public static final String URI_VIDEO_KEY = "UriVideoPath";
    public static final String VIDEO_KEY = "VideoPath";
    public final static String DEFAULT_TEXT = "defaulttext";
    public static final String NOTIFICATIO_ON = "notificationon";
    public static final String ONE_TIME_START = "ONE_TIME_START";
    public static final String RATE = "RATE";
    public static final String IS_EMOJI_VIDEO_ADS="ONE_TIME_START";

    public static final String UnlockFilter = "UnlockFilter";
    public static final String UnlockEmoji = "UnlockEmoji";
    public static final String FilterActivity_Key = "FilterActivity_Key";
    public static final String FilterActivity = "FilterActivity";
    public static final String UnlockFilterPosition = "UnlockFilterPosition";
    public static int selectedEffect = 0;


}
