/*
 * A pair of callbacks; FFmpeg.loadBinary calls exactly one of them unless it throws.
 */
package velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.libffmpeg;

/**
 * Told whether FFmpeg.loadBinary installed the binary.
 */
public interface LoadBinaryResponseHandler {
    void onSuccess();

    void onFailure();
}
