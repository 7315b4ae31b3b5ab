/*
 * Helpers that check on an external process and stop it, and that accept null.
 */
package velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.libffmpeg;

public class Util {

    /**
     * True once the process has exited, and for no process at all.
     */
    public static boolean isProcessCompleted(Process process) {
        if (process == null) {
            return true;
        }
        try {
            // exitValue throws IllegalThreadStateException while the process is still running, so
            // reaching the catch means the process is not done.
            process.exitValue();
            return true;
        } catch (IllegalThreadStateException e) {
            return false;
        }
    }

    public static void destroyProcess(Process process) {
        if (process != null) {
            process.destroy();
        }
    }
}
