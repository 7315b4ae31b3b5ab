/*
 * Screen that lists every file in the app's folder, in name order, through a SavedVideoAdapter; a
 * back button closes it.
 */
package velvolix.videotomp3.converter.mp3converter.audioconverter.app_data;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import velvolix.videotomp3.converter.mp3converter.audioconverter.Glob;
import velvolix.videotomp3.converter.mp3converter.audioconverter.R;
import velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.adapter.SavedVideoAdapter;

/**
 * Lists the MP3s saved in the app's folder.
 */
public class MyAlbumActivity extends AppCompatActivity {
    /**
     * Set by SavedVideoAdapter when a row opens the player.
     */
    public static boolean clickCheck = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album);
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button behaves like the system back key.
                onBackPressed();
            }
        });
        ListView albumList = findViewById(R.id.album_list);
        // The folder is read only once, here, so files saved while the screen is open appear only
        // after it is created again.
        albumList.setAdapter(new SavedVideoAdapter(this, Glob.listAllVideo(Glob.strAppFolder)));
    }
}
