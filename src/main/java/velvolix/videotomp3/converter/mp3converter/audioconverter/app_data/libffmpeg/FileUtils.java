/*
 * Gives the path of the installed ffmpeg binary, which has the same name as its asset.
 */
package velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.libffmpeg;

import android.content.Context;

import java.io.File;

public class FileUtils {
    /**
     * Names both the asset that FFmpeg.loadBinary opens and the file it installs.
     */
    static final String ffmpegFileName = "ffmpeg";

    /**
     * Where FFmpeg.loadBinary installs the binary: the app's private files folder.
     */
    public static String getFFmpeg(Context context) {
        return new File(context.getFilesDir(), ffmpegFileName).getAbsolutePath();
    }
}
