/*
 * Checked exception that carries only a caller-supplied message; handlers tell this failure apart
 * by its type alone.
 */
package velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.libffmpeg.exceptions;

public class FFmpegCommandAlreadyRunningException extends Exception {
    private static final long serialVersionUID = -6772450076393566039L;

    public FFmpegCommandAlreadyRunningException(String message) {
        super(message);

    }


}
