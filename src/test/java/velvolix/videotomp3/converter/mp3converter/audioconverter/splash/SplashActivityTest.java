/*
 * Drives SplashActivity's buttons and its result handling. Setup must request permissions, and the
 * select_video button must launch the system video picker. Only an OK result that carries a URI
 * may open VideoAudioActivity with that URI, while my_album opens MyAlbumActivity.
 */
package velvolix.videotomp3.converter.mp3converter.audioconverter.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import velvolix.videotomp3.converter.mp3converter.audioconverter.R;
import velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.MyAlbumActivity;
import velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.VideoAudioActivity;
import velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.utils.ConstantFlag;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void pickedVideoOpensTheConverterAndAlbumOpensTheAlbum() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(ConstantFlag.PERMISSION_REQUEST_CODE, shadow.getLastRequestedPermission().requestCode);
        // Clears the intents queued during setup, so each later getNextStartedActivity sees only
        // what a click or a result started.
        shadow.clearNextStartedActivities();

        activity.findViewById(R.id.select_video).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick.getData());

        // receiveResult hands the result back to the activity under the request code it used with
        // this intent; a cancel must start nothing.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        Uri video = Uri.parse("content://media/external/video/media/7");
        // An OK result with a picked video URI must start the converter with that same URI as its
        // data.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(video));
        Intent converter = shadow.getNextStartedActivity();
        assertEquals(VideoAudioActivity.class.getName(), converter.getComponent().getClassName());
        assertEquals(video, converter.getData());

        activity.findViewById(R.id.my_album).performClick();
        assertEquals(MyAlbumActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
