/*
 * Plays one local media file, whose path arrives as an intent extra, with a play/pause button, a
 * seek bar and elapsed and total time labels, and shows a native app-install ad when a network is
 * available. onCreate prepares the MediaPlayer synchronously, sizes the seek bar to the duration
 * in milliseconds and starts updateProgress, which reposts itself through the handler every 100 ms
 * to move the seek bar and the clock. playState is shared by the button, the seek listener and the
 * completion listener: 0 means paused and 1 means playing. onDestroy removes the pending tick
 * before releasing the player.
 */
package velvolix.videotomp3.converter.mp3converter.audioconverter.app_data;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import velvolix.videotomp3.converter.mp3converter.audioconverter.R;
import velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.utils.ConstantFlag;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class Videoview extends AppCompatActivity {
    /**
     * Playback flag read and written by the button, the seek listener and the completion listener:
     * 0 is paused and 1 is playing.
     */
    int playState;
    ImageView back2;
    MediaPlayer mediaPlayer;
    AlertDialog.Builder alertDialogBuilder;
    ImageView playPauseButton;
    SeekBar seekBar;
    TextView songTitleText, totalTimeText, currentTimeText;
    String videoUrl;
    String videoName;

    /**
     * Calls updateProgress, which posts this runnable again after 100 ms. This keeps the clock and
     * seek bar refreshing for as long as updateProgress succeeds, until onDestroy removes it.
     */
    Runnable updateTimeRunnable = new Runnable() {
        @Override
        public final void run() {
            updateProgress();
        }
    };
    /**
     * Created during construction on the main thread, so it uses the main looper and every tick
     * runs on the UI thread.
     */
    Handler handler = new Handler();

    /**
     * Because the seek bar's max is the duration in milliseconds, a progress value is used
     * directly as a seek target in milliseconds.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags by the user seek; the calls to setProgress from updateProgress every 100
            // ms pass false, so they never seek.
            if (fromUser) {
                mediaPlayer.seekTo(progress);
                Videoview.this.seekBar.setProgress(progress);
                // The same minutes and seconds split as in onCreate, done on the new position, so
                // the clock follows the thumb while it is dragged.
                int min = (int) TimeUnit.MILLISECONDS.toMinutes(mediaPlayer.getCurrentPosition());
                int sec = (int) (TimeUnit.MILLISECONDS.toSeconds(mediaPlayer.getCurrentPosition()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mediaPlayer.getCurrentPosition())));
                currentTimeText.setText(formatTime(min) + ":" + formatTime(sec));
            }
        }

        @Override
        public final void onStartTrackingTouch(SeekBar seekBar) {
            // Playback holds still while the thumb is held, but only if it was playing; a paused
            // player stays paused after the drag.
            if (playState == 1) {
                mediaPlayer.pause();
            }
        }

        @Override
        public final void onStopTrackingTouch(SeekBar seekBar) {
            if (playState == 1) {
                mediaPlayer.start();
            }
        }
    };

    /**
     * True when there is an active network that is connected or connecting; no active network
     * gives null and so false.
     */
    public boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_videoview);
        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        back2 = findViewById(R.id.back2);

        back2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        LinearLayout layoutNativeAdvance = findViewById(R.id.layoutNativeAdvance);

        // INVISIBLE keeps the ad row's space in the layout, so the player controls sit in the same
        // place whether or not an ad loads.
        if (isOnline()) {
            layoutNativeAdvance.setVisibility(View.VISIBLE);
            loadNativeAdvance();
        } else {
            layoutNativeAdvance.setVisibility(View.INVISIBLE);

        }
        this.seekBar = findViewById(R.id.seek_bar);
        this.playPauseButton = findViewById(R.id.playpuase);
        this.totalTimeText = findViewById(R.id.totaltime);
        this.songTitleText =  findViewById(R.id.songtitle);
        this.currentTimeText = findViewById(R.id.currenttime);
        alertDialogBuilder = new AlertDialog.Builder(this);
        this.mediaPlayer = new MediaPlayer();
        this.videoUrl = getIntent().getStringExtra(ConstantFlag.url);
        // An empty path closes the screen.
        if (videoUrl.equals("")) {
            finish();
        }
        try {
            File file = new File(this.videoUrl);
            // Strips the last four characters for the title, e.g. "/x/clip.mp4" gives "clip".
            videoName = file.getName().substring(0, file.getName().length() - 4);
            songTitleText.setText(videoName);
            this.mediaPlayer.setDataSource(this.videoUrl);
            // prepare() is synchronous, so getDuration() on the next lines already returns the
            // real length.
            this.mediaPlayer.prepare();
            this.seekBar.setMax(this.mediaPlayer.getDuration());
            // Splits the duration into minutes and leftover seconds, e.g. 125000 ms gives 2
            // minutes and 125 - 120 = 5 seconds, shown as "02:05".
            int min = (int) TimeUnit.MILLISECONDS.toMinutes(this.mediaPlayer.getDuration());
            int sec = (int) (TimeUnit.MILLISECONDS.toSeconds(this.mediaPlayer.getDuration()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(this.mediaPlayer.getDuration())));

            this.totalTimeText.setText(formatTime(min) + ":" + formatTime(sec));
            this.playPauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Toggles between the states: it swaps the icon, starts or pauses the player
                    // and flips playState.
                    if (playState == 0) {
                        playPauseButton.setImageResource(R.drawable.icon_pause);
                        mediaPlayer.start();
                        playState = 1;
                    } else {
                        playPauseButton.setImageResource(R.drawable.icon_play);
                        mediaPlayer.pause();
                        playState = 0;
                    }
                }
            });
            Drawable progressDrawable = this.seekBar.getProgressDrawable();
            progressDrawable.setColorFilter(getResources().getColor(R.color.playpause), PorterDuff.Mode.SRC_IN);
            // SeekBar.getThumb() exists only from API 16, so the thumb is tinted only on those
            // versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.seekBar.getThumb().setColorFilter(getResources().getColor(R.color.playpause), PorterDuff.Mode.SRC_IN);
            }
            this.seekBar.setOnSeekBarChangeListener(this.seekBarListener);
            this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public final void onCompletion(MediaPlayer mediaPlayer) {
                    playPauseButton.setImageResource(R.drawable.icon_play);
                    playState = 0;
                    // After completion the player is reset and prepared again, so the next press
                    // of play starts from the beginning; failures here are ignored and leave the
                    // player unprepared.
                    Videoview.this.mediaPlayer.reset();
                    try {
                        Videoview.this.mediaPlayer.setDataSource(Videoview.this.videoUrl);
                        Videoview.this.mediaPlayer.prepare();
                    } catch (Exception ignored) {
                    }
                }
            });
            // Starts the 100 ms refresh loop.
            updateProgress();
        } catch (Exception e) {
            Log.e("===", "onCreate: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Pads to two digits, e.g. 7 gives "07" and 12 gives "12".
     */
    public static String formatTime(int i) {
        return i >= 10 ? String.valueOf(i) : "0" + i;
    }

    public final void updateProgress() {
        try {
            this.seekBar.setProgress(this.mediaPlayer.getCurrentPosition());
            int min = (int) TimeUnit.MILLISECONDS.toMinutes(this.mediaPlayer.getCurrentPosition());
            int sec = (int) (TimeUnit.MILLISECONDS.toSeconds(this.mediaPlayer.getCurrentPosition()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(this.mediaPlayer.getCurrentPosition())));
            this.currentTimeText.setText(formatTime(min) + ":" + formatTime(sec));
            // Reposting at the end keeps the loop running; if any step above throws, the catch
            // skips the repost and the loop stops.
            this.handler.postDelayed(this.updateTimeRunnable, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBackPressed() {
        // Stops playback before the activity finishes.
        this.mediaPlayer.stop();
        super.onBackPressed();
    }

    public void onDestroy() {
        // Removing the pending tick before release means no queued updateProgress reads the player
        // after it is released.
        this.handler.removeCallbacks(this.updateTimeRunnable);
        this.mediaPlayer.release();
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    private void loadNativeAdvance() {
        // The ad unit id comes from a string resource.
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native_advance));
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                FrameLayout frameLayout = findViewById(R.id.native_advance_container);

                NativeAppInstallAdView appInstallAdView = (NativeAppInstallAdView) getLayoutInflater()
                        .inflate(R.layout.advance_native_layout, null);
                // This method sets the text, images and the native ad, etc into the ad
                // view.
                populateAppInstallAdView(appInstallAd, appInstallAdView);
                // Clearing the container first means a loaded ad replaces whatever the container
                // held.
                frameLayout.removeAllViews();
                frameLayout.addView(appInstallAdView);
            }
        });
        // Video options are left at the builder's defaults.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // The failure callback only delegates to the superclass, so on failure the container keeps
        // its current contents.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
        // The controller reports whether the ad has a video asset, which picks the media view or
        // the image view below.
        VideoController vc = nativeAppInstallAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // The asset views are registered with the ad view before their content is set.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(
                nativeAppInstallAd.getIcon().getDrawable());
        MediaView mediaView = adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = adView.findViewById(R.id.appinstall_image);


        // Apps can check the VideoController's hasVideoContent property to determine if
        // the NativeAppInstallAd has a video asset.
        if (vc.hasVideoContent()) {
            // For video ads the MediaView is used and the static image is hidden.
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            // Without video, the first entry of the ad's image list fills the image view and the
            // MediaView is hidden.
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            mainImageView.setImageDrawable(nativeAppInstallAd.getImages().get(0).getDrawable());
        }
        // Called once every asset view has been assigned.
        adView.setNativeAd(nativeAppInstallAd);
    }
}
