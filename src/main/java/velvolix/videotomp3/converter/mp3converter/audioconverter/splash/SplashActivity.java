/*
 * First screen of the app. It starts loading an interstitial ad, asks for storage permission when
 * writing is not granted, and offers two buttons: one picks a video from the media store and
 * passes its Uri to VideoAudioActivity, and the other opens MyAlbumActivity. The ad is held in a
 * static field, so other screens can show it through showAdmobInterstitial without holding a
 * reference to this activity.
 */
package velvolix.videotomp3.converter.mp3converter.audioconverter.splash;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import velvolix.videotomp3.converter.mp3converter.audioconverter.R;
import velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.MyAlbumActivity;
import velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.VideoAudioActivity;
import velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.utils.ConstantFlag;

/**
 * The launcher's screen: pick a video to convert, or open the album.
 */
public class SplashActivity extends AppCompatActivity {
    private static final int PICK_VIDEO_REQUEST = 1;
    /**
     * Static, so it outlives this activity; each onCreate replaces it with a new ad that starts
     * loading.
     */
    private static InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        // Loading happens in the background, and isLoaded stays false until it finishes.
        interstitialAd.loadAd(new AdRequest.Builder().build());

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Read and write permission are asked for together whenever write permission is
            // missing.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, ConstantFlag.PERMISSION_REQUEST_CODE);
        }

        findViewById(R.id.select_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_PICK on the video collection returns the chosen item's content Uri as the
                // result's data.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI),
                        PICK_VIDEO_REQUEST);
            }
        });
        findViewById(R.id.my_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SplashActivity.this, MyAlbumActivity.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no Uri, starts nothing.
        if (requestCode == PICK_VIDEO_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, VideoAudioActivity.class);
            // The Uri travels as the intent's data, not as an extra.
            intent.setData(data.getData());
            startActivity(intent);
        }
    }

    /**
     * Shows the interstitial when one has loaded; otherwise does nothing.
     */
    public static void showAdmobInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
