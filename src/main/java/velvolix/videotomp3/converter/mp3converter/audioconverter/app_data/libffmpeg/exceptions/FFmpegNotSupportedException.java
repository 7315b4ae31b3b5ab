/*
 * Checked exception holding only a message and adding no fields, so callers catch it by type to
 * tell it from other failures.
 */
package velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {

    private static final long serialVersionUID = -441966701595002495L;

    public FFmpegNotSupportedException(String message) {
        super(message);
    }

}
