/*
 * Checks two libffmpeg pieces: that loading the FFmpeg binary leaves a non-empty executable at the
 * path FileUtils gives, and that Util tells a running process from one that has exited.
 */
package velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.libffmpeg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LibFfmpegTest {

    @Test
    public void loadBinaryInstallsTheAssetAsAnExecutableWhereFileUtilsSays() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A one-element array lets the anonymous handler set a flag; the assertion below expects
        // onSuccess to have run by the time loadBinary returns.
        final boolean[] loaded = {false};
        FFmpeg.getInstance(context).loadBinary(new LoadBinaryResponseHandler() {
            @Override
            public void onSuccess() {
                loaded[0] = true;
            }

            @Override
            public void onFailure() {
                fail("the binary was not installed");
            }
        });
        assertTrue(loaded[0]);
        File binary = new File(FileUtils.getFFmpeg(context));
        assertTrue(binary.length() > 0);
        assertTrue(binary.canExecute());
    }

    @Test
    public void aProcessIsCompletedOnlyOnceItHasEnded() throws Exception {
        // sleep 30 is sure to be alive at the first check; it needs a sleep command on the host.
        Process process = new ProcessBuilder("sleep", "30").start();
        assertFalse(Util.isProcessCompleted(process));
        Util.destroyProcess(process);
        process.waitFor();
        assertTrue(Util.isProcessCompleted(process));
    }
}
