/*
 * Robolectric test of ShareVideoActivity with a path that need not exist. It checks the name
 * shown, the player intent, and the scan that sharing starts.
 */
package velvolix.videotomp3.converter.mp3converter.audioconverter.app_data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import velvolix.videotomp3.converter.mp3converter.audioconverter.R;

@RunWith(RobolectricTestRunner.class)
public class ShareVideoActivityTest {

    @Test
    public void showsTheSavedFilePlaysAndSharesIt() {
        String path = "/storage/Video to MP3 Converter/song.mp3";
        // The path goes under "VideoPath", the key the activity reads through
        // ConstantFlag.VIDEO_KEY.
        ShareVideoActivity activity = Robolectric.buildActivity(ShareVideoActivity.class,
                new Intent().putExtra("VideoPath", path)).setup().get();
        // The name shown is the last segment of the path.
        assertEquals("song.mp3", ((TextView) activity.findViewById(R.id.video_name)).getText().toString());

        activity.findViewById(R.id.play).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(Videoview.class.getName(), player.getComponent().getClassName());
        assertEquals(path, player.getStringExtra("url"));

        activity.findViewById(R.id.share).performClick();
        // No scan completes in this test, so it checks only that sharing handed the path to the
        // scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
    }
}
