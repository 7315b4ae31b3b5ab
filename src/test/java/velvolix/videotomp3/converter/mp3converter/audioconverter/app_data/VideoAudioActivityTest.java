/*
 * Robolectric tests of VideoAudioActivity, fed a real two-second clip added to the media store.
 * The preview plays the picked Uri and keeps its position across recreation; back finishes the
 * activity and removes the input file; converting writes a 256 kbit/s MP3 under the chosen name
 * and shows a loader before opening ShareVideoActivity; cancelling the name dialog resumes the
 * preview. The tests need ffmpeg and ffprobe installed on the host.
 */
package velvolix.videotomp3.converter.mp3converter.audioconverter.app_data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import velvolix.videotomp3.converter.mp3converter.audioconverter.Arc_Dialog.SimpleArcDialog;
import velvolix.videotomp3.converter.mp3converter.audioconverter.Glob;
import velvolix.videotomp3.converter.mp3converter.audioconverter.R;
import velvolix.videotomp3.converter.mp3converter.audioconverter.TestSupport;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoAudioActivityTest {
    private Uri video;

    @Before
    public void setUp() throws Exception {
        // Storage is reset before the clip is added, so no files from earlier tests remain.
        TestSupport.fixExternalStorage();
        video = TestSupport.addVideo("clip.mp4", true);
    }

    private ActivityController<VideoAudioActivity> open() {
        // The video's content Uri travels as the intent's data, the way SplashActivity sends it.
        return Robolectric.buildActivity(VideoAudioActivity.class, new Intent().setData(video)).setup();
    }

    @Test
    public void previewPlaysThePickedVideoAndKeepsItAcrossRecreation() {
        ActivityController<VideoAudioActivity> controller = open();
        VideoAudioActivity activity = controller.get();
        assertEquals(activity.getString(R.string.app_name), activity.toolbarTitle.getText().toString());
        // The preview starts only when the play button is pressed, and the button then hides.
        activity.play_pause.performClick();
        VideoView videoView = activity.findViewById(R.id.vv);
        assertEquals(View.GONE, activity.play_pause.getVisibility());
        assertEquals(video.toString(), shadowOf(videoView).getVideoURIString());
        assertTrue(videoView.isPlaying());

        // The position set here must come back in the recreated activity's VideoView.
        videoView.seekTo(1200);
        activity = controller.recreate().get();
        activity.play_pause.performClick();
        // The recreated activity has a new VideoView, so it is looked up again.
        videoView = activity.findViewById(R.id.vv);
        assertEquals(video.toString(), shadowOf(videoView).getVideoURIString());
        assertEquals(1200, videoView.getCurrentPosition());

        File input = new File(TestSupport.pathOf(video));
        activity.btnBack.performClick();
        assertTrue(activity.isFinishing());
        // Leaving through the back button removes the picked video's file from storage.
        assertFalse(input.exists());
    }

    @Test
    public void convertSavesTheAudioAsMp3ThenOpensTheResultAfterTheLoader() throws Exception {
        VideoAudioActivity activity = open().get();
        activity.convert.performClick();
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.file_name)).setText(" song ");
        nameDialog.findViewById(R.id.save).performClick();
        assertFalse(nameDialog.isShowing());

        // ffmpeg runs on the task's thread; when it ends, the loader shows.
        for (int i = 0; i < 600 && !(ShadowDialog.getLatestDialog() instanceof SimpleArcDialog); i++) {
            // Up to 600 waits of 100 ms give ffmpeg about a minute; idling the main looper then
            // runs whatever the task posted to it.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        assertTrue(TestSupport.texts(loader.getWindow().getDecorView()).contains("Loading Ad..."));
        // While the loader is showing, the result screen has not started yet.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Moving the main looper's clock on by 1.5 s lets the delayed step dismiss the loader and
        // start the result screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(loader.isShowing());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareVideoActivity.class.getName(), result.getComponent().getClassName());
        File mp3 = new File(Glob.strAppFolder, "song.mp3");
        assertEquals(mp3.getPath(), result.getStringExtra("VideoPath"));
        // ffprobe prints one line per stream, so this single line shows that only an MP3 audio
        // stream remains, at 256000 bit/s.
        assertEquals("mp3,256000", TestSupport.run("ffprobe", "-v", "error", "-show_entries", "stream=codec_name,bit_rate",
                "-of", "csv=p=0", mp3.getPath()));
        // The converting activity finishes once the result screen opens.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelInTheFileNameDialogResumesThePreview() {
        VideoAudioActivity activity = open().get();
        VideoView videoView = activity.findViewById(R.id.vv);
        activity.convert.performClick();
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        nameDialog.findViewById(R.id.cancel).performClick();
        // After cancel, the preview plays the same Uri again.
        assertFalse(nameDialog.isShowing());
        assertTrue(videoView.isPlaying());
        assertEquals(video.toString(), shadowOf(videoView).getVideoURIString());
    }
}
