/*
 * Screen reached with a saved file's path in its intent: it shows the file's name, opens the path
 * in Videoview to play it, and hands the path to SavedVideoAdapter.shareVideo to share it.
 */
package velvolix.videotomp3.converter.mp3converter.audioconverter.app_data;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import velvolix.videotomp3.converter.mp3converter.audioconverter.R;
import velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.adapter.SavedVideoAdapter;
import velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.utils.ConstantFlag;

import java.io.File;
import java.util.ArrayList;

/**
 * The result of a conversion: the saved MP3's name, with play and share.
 */
public class ShareVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_video);
        // The path is final so that the click listeners below can capture it; both listeners use
        // the same value.
        final String videoPath = getIntent().getStringExtra(ConstantFlag.VIDEO_KEY);
        ((TextView) findViewById(R.id.video_name)).setText(new File(videoPath).getName());

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShareVideoActivity.this, Videoview.class);
                // Videoview gets the path under ConstantFlag.url.
                intent.putExtra(ConstantFlag.url, videoPath);
                startActivity(intent);
            }
        });
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An adapter with an empty list is built only to reach its shareVideo method, with
                // this activity as its context.
                new SavedVideoAdapter(ShareVideoActivity.this, new ArrayList<String>()).shareVideo("Share", videoPath);
            }
        });
    }
}
