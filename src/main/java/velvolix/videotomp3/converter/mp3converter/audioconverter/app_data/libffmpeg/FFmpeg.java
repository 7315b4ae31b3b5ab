/*
 * Installs the ffmpeg binary shipped in the app's assets into private storage, marks it
 * executable, and reports the result through a LoadBinaryResponseHandler.
 */
package velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.libffmpeg;

import android.content.Context;

import velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FFmpeg {
    private final Context context;

    private FFmpeg(Context context) {
        // Because it holds the application context, an instance does not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    public static FFmpeg getInstance(Context context) {
        // Every call makes a new instance, and instances share nothing.
        return new FFmpeg(context);
    }

    /**
     * Installs the app's ffmpeg asset as an executable at FileUtils.getFFmpeg and reports the
     * outcome to the handler.
     */
    public void loadBinary(LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        InputStream binary;
        try {
            binary = context.getAssets().open(FileUtils.ffmpegFileName);
        } catch (IOException e) {
            // A missing asset throws instead of calling the handler, so a caller gets either this
            // exception or exactly one callback.
            throw new FFmpegNotSupportedException("The app holds no ffmpeg binary");
        }
        File target = new File(FileUtils.getFFmpeg(context));
        try {
            org.apache.commons.io.FileUtils.copyInputStreamToFile(binary, target);
        } catch (IOException e) {
            handler.onFailure();
            return;
        }
        if (target.setExecutable(true)) {
            handler.onSuccess();
        } else {
            handler.onFailure();
        }
    }
}
