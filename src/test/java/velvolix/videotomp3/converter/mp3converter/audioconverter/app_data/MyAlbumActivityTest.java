/*
 * Robolectric tests of MyAlbumActivity over two empty MP3 files in the app's folder. Tapping a row
 * opens the player; Delete in the row's menu asks for confirmation, then removes both the file and
 * its row; Share in the menu opens a chooser. A shadow media scanner is installed for the whole
 * class so that sharing, which goes through a scan, reaches the chooser.
 */
package velvolix.videotomp3.converter.mp3converter.audioconverter.app_data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.ListView;
import android.widget.PopupMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import velvolix.videotomp3.converter.mp3converter.audioconverter.Glob;
import velvolix.videotomp3.converter.mp3converter.audioconverter.R;
import velvolix.videotomp3.converter.mp3converter.audioconverter.TestSupport;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyAlbumActivityTest.CompletingMediaScanner.class)
public class MyAlbumActivityTest {
    private File first, second;
    private MyAlbumActivity activity;
    private ListView list;

    /**
     * Robolectric's media scanner never calls back; this one completes each scan with the file's Uri.
     */
    @Implements(MediaScannerConnection.class)
    public static class CompletingMediaScanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            // Only the first path is answered; the file Uri returned here is what the share test
            // later expects to find in EXTRA_STREAM.
            callback.onScanCompleted(paths[0], Uri.fromFile(new File(paths[0])));
        }
    }

    @Before
    public void setUp() throws Exception {
        // Storage is reset before the folder and files are made, so every test starts with exactly
        // these two files.
        TestSupport.fixExternalStorage();
        new File(Glob.strAppFolder).mkdirs();
        first = new File(Glob.strAppFolder, "first.mp3");
        second = new File(Glob.strAppFolder, "second.mp3");
        first.createNewFile();
        second.createNewFile();
        // The files must exist before the activity is built, because it reads the folder only
        // once, when it is created.
        activity = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        list = activity.findViewById(R.id.album_list);
        // Under Robolectric a ListView has no row views until this lays them out, and getChildAt
        // needs those views.
        shadowOf(list).populateItems();
    }

    private void chooseFromRowMenu(int row, int item) {
        // Each row's more_item opens a PopupMenu; the test calls the shadow menu's listener
        // directly with the chosen item.
        list.getChildAt(row).findViewById(R.id.more_item).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    @Test
    public void listsTheSavedMp3sAndOpensATappedOneInThePlayer() {
        // The names sort so that first.mp3 is row 0 and second.mp3 is row 1.
        assertEquals(2, list.getChildCount());
        assertEquals(Arrays.asList("first.mp3"), TestSupport.texts(list.getChildAt(0).findViewById(R.id.main_lin)));
        assertEquals(Arrays.asList("second.mp3"), TestSupport.texts(list.getChildAt(1).findViewById(R.id.main_lin)));

        list.getChildAt(1).findViewById(R.id.main_lin).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(Videoview.class.getName(), player.getComponent().getClassName());
        // The player gets the file's path under "url".
        assertEquals(second.getPath(), player.getStringExtra("url"));
        assertTrue(MyAlbumActivity.clickCheck);
    }

    @Test
    public void confirmedDeleteRemovesFileAndRowAndTellsWhenNoneIsLeft() {
        chooseFromRowMenu(0, R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_yes).performClick();
        assertFalse(first.exists());
        assertEquals(1, list.getAdapter().getCount());
        // With one file still left, no toast appears; the toast comes only once the list is empty.
        assertNull(ShadowToast.getLatestToast());

        // The adapter has changed, so the rows are laid out again before row 0 is read.
        shadowOf(list).populateItems();
        chooseFromRowMenu(0, R.id.delete);
        // Answering no leaves the file in place.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_no).performClick();
        assertTrue(second.exists());

        chooseFromRowMenu(0, R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_yes).performClick();
        assertFalse(second.exists());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("No Video Found..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOpensTheChooserWithTheScannedFile() {
        // Row 1 holds second.mp3.
        chooseFromRowMenu(1, R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared Uri is the one the scanner returned, a file Uri rather than a content Uri.
        assertEquals(Uri.fromFile(second), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
