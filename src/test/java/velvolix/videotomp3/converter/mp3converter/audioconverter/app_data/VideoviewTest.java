/*
 * Runs the Videoview activity under Robolectric against a fake 125-second media file registered
 * with ShadowMediaPlayer, so no real audio is decoded. The first test walks one session in order:
 * the labels after setup, play and pause, a drag of the seek bar, playback to the end, then
 * leaving and destroying. Each step depends on the player state the step before it left. The
 * second test cuts the network before setup and checks that the ad area stays hidden.
 */
package velvolix.videotomp3.converter.mp3converter.audioconverter.app_data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import velvolix.videotomp3.converter.mp3converter.audioconverter.R;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoviewTest {

    @Test
    public void playsPausesSeeksAndResetsAtTheEnd() {
        String path = "/music/song.mp3";
        // MediaInfo(125000, 0) gives a duration of 125000 ms and no preparation delay; the shadow
        // player rejects a data source that has no entry here.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(125000, 0));
        ActivityController<Videoview> controller = Robolectric.buildActivity(Videoview.class, new Intent().putExtra("url", path)).setup();
        Videoview activity = controller.get();
        // The title is the file name without its extension, and 125000 ms is 125 s, shown as
        // 02:05.
        assertEquals("song", activity.songTitleText.getText().toString());
        assertEquals("02:05", activity.totalTimeText.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutNativeAdvance).getVisibility());

        activity.playPauseButton.performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.icon_pause, shadowOf(activity.playPauseButton.getDrawable()).getCreatedFromResId());
        activity.playPauseButton.performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.icon_play, shadowOf(activity.playPauseButton.getDrawable()).getCreatedFromResId());

        SeekBar.OnSeekBarChangeListener seekListener = shadowOf(activity.seekBar).getOnSeekBarChangeListener();
        seekListener.onStartTrackingTouch(activity.seekBar);
        // 65000 ms is 1 min 5 s, hence 01:05 below; fromUser is true, as it would be for a finger
        // drag.
        seekListener.onProgressChanged(activity.seekBar, 65000, true);
        seekListener.onStopTrackingTouch(activity.seekBar);
        assertFalse(activity.mediaPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("01:05", activity.currentTimeText.getText().toString());
        assertEquals(65000, activity.seekBar.getProgress());

        activity.playPauseButton.performClick();
        // Playback resumes at 65 s, so 61 s carries it 1 s past the 125 s end and completion
        // fires, which resets the state, the icon and the position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(0, activity.playState);
        assertEquals(R.drawable.icon_play, shadowOf(activity.playPauseButton.getDrawable()).getCreatedFromResId());
        assertEquals(0, activity.mediaPlayer.getCurrentPosition());

        activity.back2.performClick();
        assertTrue(activity.isFinishing());
        controller.destroy();
        // Destroying must drop the pending time update and release the player, which the shadow
        // then reports as END.
        assertFalse(activity.handler.hasCallbacks(activity.updateTimeRunnable));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mediaPlayer).getState());
    }

    @Test
    public void offlineKeepsTheAdAreaInvisible() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Videoview activity = Robolectric.buildActivity(Videoview.class, new Intent().putExtra("url", "/music/song.mp3")).setup().get();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layoutNativeAdvance).getVisibility());
    }
}
