/*
 * Fills the shadow media store with ten videos and checks what MediaQuery.getAllVideo builds from
 * them, the count it then reports, and that its private cursor ends up closed.
 */
package velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import velvolix.videotomp3.converter.mp3converter.audioconverter.TestSupport;
import velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.model.VideoItem;

import java.lang.reflect.Field;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MediaQueryTest {

    @Test
    public void listsEveryVideoWithANullSlotBeforeEveryNinthRow() throws Exception {
        TestSupport.fixExternalStorage();
        for (int i = 0; i < 10; i++) {
            TestSupport.addVideo("video" + i + ".mp4", false);
        }
        MediaQuery query = new MediaQuery(RuntimeEnvironment.getApplication());
        ArrayList<VideoItem> videos = query.getAllVideo();
        // Ten videos plus one null slot make 11; the null sits at index 9, after the first nine
        // videos and before the tenth.
        assertEquals(11, videos.size());
        for (int i = 0; i < videos.size(); i++) {
            if (i == 9) {
                assertNull(videos.get(i));
            } else {
                assertNotNull(videos.get(i));
            }
        }
        assertEquals(11, query.getVideoCount());
        // The cursor field is private, so reflection reads it to check that it was closed after
        // the query.
        Field cursor = MediaQuery.class.getDeclaredField("cursor");
        cursor.setAccessible(true);
        assertTrue(((Cursor) cursor.get(query)).isClosed());
    }
}
