/*
 * Previews a video given by the launching intent's data URI and extracts its audio track to an MP3
 * file with an ffmpeg binary. onCreate resolves the URI to a file path through MediaStore and
 * starts loading the binary. Tapping the play overlay runs initPlayer. Tapping convert pauses the
 * preview and opens fileName_Dialog, whose save button builds the ffmpeg command and runs
 * save_Command. That task runs the process off the UI thread and, on success, deletes the input
 * and goes through ShowProgressDialog to pass_Intent, which opens ShareVideoActivity with the
 * output path held in audioOutputPath.
 */
package velvolix.videotomp3.converter.mp3converter.audioconverter.app_data;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import velvolix.videotomp3.converter.mp3converter.audioconverter.Arc_Dialog.ArcConfiguration;
import velvolix.videotomp3.converter.mp3converter.audioconverter.Arc_Dialog.SimpleArcDialog;
import velvolix.videotomp3.converter.mp3converter.audioconverter.Arc_Dialog.SimpleArcLoader;
import velvolix.videotomp3.converter.mp3converter.audioconverter.Glob;
import velvolix.videotomp3.converter.mp3converter.audioconverter.R;
import velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.libffmpeg.FFmpeg;
import velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.libffmpeg.FileUtils;
import velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.libffmpeg.LoadBinaryResponseHandler;
import velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.libffmpeg.Util;
import velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.libffmpeg.exceptions.FFmpegNotSupportedException;
import velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.utils.ConstantFlag;
import velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.utils.VideoControl;
import velvolix.videotomp3.converter.mp3converter.audioconverter.splash.SplashActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Also acts as the click listener for the back button and the convert area. The save button is
 * hidden in onCreate, so clicks on it reach onClick but match no branch.
 */
public class VideoAudioActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "VideoAudioActivity";
    ImageView btnSave, btnBack;
    TextView toolbarTitle;
    boolean mVideoPlaying;
    private VideoView mVideoView;
    private Uri mVideoUri;
    private int mVideoPosition;
    ProgressDialog progressDialog;
    /**
     * Replaced in the save handler of fileName_Dialog before save_Command receives it.
     */
    String[] complexCommand = {"null"};
    private FFmpeg ffmpeg;
    private ProgressBar mProgress;
    private float mVideoPlaybackSpeed;
    private String audioOutputPath;
    /**
     * Set to the newest instance in onCreate; the save handler and save_Command read and write
     * path fields through it rather than through the enclosing instance.
     */
    public static VideoAudioActivity videoAudioActivity;
    private String videoInputPath;
    private String outputPath = "";
    ImageView play_pause;
    MediaController.MediaPlayerControl mMediaPlayerControl;
    long durationInMs;
    SimpleArcDialog ArcLoader;
    LinearLayout convert;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_audio);

        convert = findViewById(R.id.convert);
        convert.setOnClickListener(this);
        ArcLoader = new SimpleArcDialog(VideoAudioActivity.this);
        play_pause = findViewById(R.id.play_pause);
        // Acts only while the video is not playing: it hides the overlay and lets initPlayer
        // reload the URI and start from mVideoPosition.
        play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!mVideoView.isPlaying()){
                    play_pause.setVisibility(View.GONE);
                    initPlayer();
                }
            }
        });
        videoAudioActivity = this;
        btnBack = findViewById(R.id.btnBack);
        btnSave = findViewById(R.id.btnSave);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getString(R.string.app_name));
        btnSave.setVisibility(View.GONE);
        btnBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        mVideoView = findViewById(R.id.vv);
        mProgress = findViewById(R.id.progress);


        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(mVideoView);
        mVideoView.setMediaController(mediaController);
        mProgress.setVisibility(View.GONE);

        // The intent's data URI is both the player source and the key for the MediaStore path
        // lookup below.
        mVideoUri = getIntent().getData();
        mVideoPosition = 0;
        mVideoPlaybackSpeed = 1.0f;
        mVideoPlaying = false;

        // The lookup runs twice, once to test and once to assign; when it fails, videoInputPath
        // stays null and the duration lookup below may throw, which is only logged, leaving
        // durationInMs at 0.
        if (convertMediaUriToPath(mVideoUri) != null) {
            videoInputPath = convertMediaUriToPath(mVideoUri);
        }
        setMyFont(findViewById(android.R.id.content));
        toolbarTitle.setTypeface(setBoldFont());
        try {
            durationInMs = VideoControl.getDuration(this, Uri.parse(videoInputPath));
        } catch (Exception e) {
            Log.e(TAG, "onCreate: " + e);
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setCancelable(false);

        // Loading starts at creation, and its result is only logged, so the convert button does
        // not wait for or depend on it.
        loadFFMpegBinary();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("uri", mVideoUri);
        // The current position is saved here. onRestoreInstanceState runs after onCreate has reset
        // mVideoPosition to 0, so the restored value wins and the next initPlayer call seeks to
        // it.
        outState.putInt("position", mVideoView.getCurrentPosition());
        outState.putFloat("playbackSpeed", mVideoPlaybackSpeed);
        outState.putBoolean("playing", mVideoView.isPlaying());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        mVideoUri = savedInstanceState.getParcelable("uri");
        mVideoPosition = savedInstanceState.getInt("position");
        mVideoPlaybackSpeed = savedInstanceState.getFloat("playbackSpeed");
        mVideoPlaying = savedInstanceState.getBoolean("playing");
    }

    /**
     * Re-registers every listener and then reloads the URI on each call, so playback restarts from
     * mVideoPosition. That field changes only on restore, so in a normal run each restart begins
     * at 0.
     */
    private void initPlayer() {
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mProgress.setVisibility(View.GONE);

                try{
                    mp.start();

                }catch (Exception e){
                    Log.e("====", "onPrepared: "+e );
                }
            }
        });

        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mProgress.setVisibility(View.GONE);
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and the completion listener is not invoked for it.
                return true;
            }
        });

        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Logs the same text for every info event whatever `what` is; returning false
                // leaves default handling in place.
                Log.d("====", "onInfo " + "MEDIA_INFO_VIDEO_RENDERING_START");
                return false;
            }
        });

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // When playback ends the view is no longer playing, so initPlayer reloads and
                // restarts it, giving a looping preview.
                if(mVideoView.isPlaying()){


                }else {
                    initPlayer();
                }
            }
        });

        mVideoView.setVideoURI(mVideoUri);
        mVideoView.seekTo(mVideoPosition);
        mVideoView.start();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Works on button click
        if (viewId == R.id.btnBack) {
            onBackPressed();
        } else if (viewId == R.id.convert) {
            if (mVideoView != null){
                mVideoView.pause();
            }
            fileName_Dialog();
        }

    }

    /**
     * Builds the output path from the app folder and the trimmed name the user types. For example,
     * folder F and input " song " give F/song.mp3.
     */
    public void fileName_Dialog() {
        final Dialog dialog = new Dialog(VideoAudioActivity.this, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.file_name_dialog);

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;


        TextView save, cancel;
        final EditText file_name;

        file_name = dialog.findViewById(R.id.file_name);
        save = dialog.findViewById(R.id.save);
        cancel = dialog.findViewById(R.id.cancel);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mFolder = makeAppFolder(Glob.app_name);
                String name = file_name.getText().toString().trim();
                // Written through the static reference; the command on the next line reads the
                // field of the enclosing instance, which is the same object while only one
                // instance exists.
                videoAudioActivity.audioOutputPath = mFolder + "/" + name + ".mp3";
                // -vn drops the video stream and -ab sets the audio bitrate to 256 kbit/s. The
                // output file's .mp3 extension selects the output format.
                complexCommand = new String[]{FileUtils.getFFmpeg(VideoAudioActivity.this), "-i", videoInputPath, "-vn",
                        "-ab", "256k", audioOutputPath};
                // The dialog is closed before the task starts, because save_Command opens its own
                // non-cancelable processing dialog.
                dialog.dismiss();

                new save_Command(complexCommand).execute();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Convert paused the preview, so cancelling restarts it through initPlayer, which
                // reloads from mVideoPosition rather than from the pause point.
                if(mVideoView.isPlaying()){


                }else {
                    initPlayer();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //region ffmpeg
    private void loadFFMpegBinary() {
        try {
            if (ffmpeg == null) {
                Log.d(TAG, "ffmpeg : era nulo");
                ffmpeg = FFmpeg.getInstance(this);
            }
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    Log.e("====", "onFailure: " );
                }

                @Override
                public void onSuccess() {
                    Log.d("====", "ffmpeg : correct Loaded");
                }
            });
        } catch (FFmpegNotSupportedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.d(TAG, "EXception no controlada : " + e);
        }
    }

    //endregion

    public void pass_Intent() {
        Intent i = new Intent(VideoAudioActivity.this, ShareVideoActivity.class);
        i.putExtra(ConstantFlag.VIDEO_KEY, audioOutputPath);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.slide_from_right,
                R.anim.slide_to_left);
        SplashActivity.showAdmobInterstitial();
    }

    /**
     * Reads the DATA column of the first row. Any failure, such as a null cursor, a missing column
     * or an empty result, is caught, and null is returned. The cursor is closed either way.
     */
    protected String convertMediaUriToPath(Uri uri) {
        String path = null;
        Cursor cursor = null;
        try {
            // MediaStore.Images.Media.DATA is the shared MediaColumns.DATA column name, so the
            // same projection also matches video entries.
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = getContentResolver().query(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused, but the position is not stored in mVideoPosition, so a later
        // initPlayer call does not resume from here.
        if (mVideoView != null){
            mVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Leaving with back discards the source: a File built from the URI's path goes to
        // deleteVideoContentUri, and videoInputPath goes to deleteFile before the activity
        // finishes.
        deleteVideoContentUri(getApplicationContext(), new File(mVideoUri.getPath()));

        deleteFile(videoInputPath);
        finish();
        overridePendingTransition(R.anim.slide_from_left,
                R.anim.slide_to_right);
    }

    /**
     * Shows a non-cancelable arc loader and, 1500 ms later, hides it and calls pass_Intent. The
     * Handler is bound to the calling thread's looper; the call comes from onPostExecute, so the
     * delayed runnable runs on the main thread.
     */
    public void ShowProgressDialog() {
        ArcConfiguration config = new ArcConfiguration(this);
        config.setColors(new int[]{Color.parseColor("#2B898A"), Color.parseColor("#F49232"), Color.parseColor("#373D4A")});
        config.setLoaderStyle(SimpleArcLoader.STYLE.COMPLETE_ARC);
        config.setText("Loading Ad...");
        ArcLoader.setConfiguration(config);
        ArcLoader.setCancelable(false);
        ArcLoader.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        ArcLoader.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HideProgressDialog();
                pass_Intent();
            }
        }, 1500);
    }

    public void HideProgressDialog() {
        ArcLoader.dismiss();
    }

    /**
     * A connection that is still being set up also counts as online. If the active network info is
     * null, the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Shows a blocking processing dialog, with a native ad when online, runs the command and waits
     * for it to finish. It then closes the dialog and, when ffmpeg succeeded, moves on through
     * ShowProgressDialog.
     */
    public class save_Command extends AsyncTask<Void, Void, Void> {
        LinearLayout layoutNativeAdvance;
        Dialog dialog;
        String[] cmd;
        /**
         * Stays null when the process fails to start, which onPostExecute treats as a failure.
         */
        Process process;

        public save_Command(String[] mCommand) {
            cmd = mCommand;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute already runs on the UI thread, and runOnUiThread runs the action at
            // once in that case. The dialog therefore exists before doInBackground starts, and
            // onPostExecute can dismiss it.
            runOnUiThread(new Runnable() {
                public void run() {
                    dialog = new Dialog(VideoAudioActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_processing_dialog);
                    dialog.setCancelable(false);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    layoutNativeAdvance = dialog.findViewById(R.id.layoutNativeAdvance);
                    // The ad area is filled only when a network is available. Offline, it is
                    // hidden, and the dialog shows just the processing text.
                    if (isOnline()) {
                        layoutNativeAdvance.setVisibility(View.VISIBLE);
                        loadNativeAdvance(dialog);
                    } else {
                        layoutNativeAdvance.setVisibility(View.GONE);

                    }
                    TextView dialogText;
                    dialogText = dialog.findViewById(R.id.process_text);
                    dialogText.setText("Saving Video...");
                    dialog.show();
                }
            });
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                process = new ProcessBuilder().command(cmd).start();
                // Polls until Util.isProcessCompleted reports the process is done. The inner loop
                // reads ffmpeg's stderr until end of stream, which keeps the process from blocking
                // on a full pipe and sends its progress output to the log.
                while (!Util.isProcessCompleted(process)) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {

                        Log.e("process", line);

                    }
                }
            } catch (IOException e) {
                e.printStackTrace();

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Util.destroyProcess(process);
            dialog.dismiss();
            // When ffmpeg could not start or failed, the input is kept and the preview stays.
            if (process == null || process.exitValue() != 0) {
                Toast.makeText(VideoAudioActivity.this, "Saving failed", Toast.LENGTH_LONG).show();
                return;
            }
            // Runs only after a zero exit code. The source video is deleted only once the MP3 has
            // been written successfully.
            videoAudioActivity.deleteFile(videoAudioActivity.outputPath);
            videoAudioActivity.deleteFile(videoAudioActivity.videoInputPath);
            ShowProgressDialog();


        }
    }

    /**
     * Requests only app-install native ads, using the ad unit id from resources, and shows them in
     * the container of the dialog passed in. A failed load is ignored, so that container keeps the
     * contents the dialog layout gave it.
     */
    private void loadNativeAdvance(Dialog dialog) {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native_advance));
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                FrameLayout dialog_frame = dialog.findViewById(R.id.native_advance_container);
                NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                        .inflate(R.layout.advance_native_layout, null);
                populateAppInstallAdView(appInstallAd, adView);

                // Clearing the container first means the loaded ad replaces whatever the container
                // held instead of adding to it.
                dialog_frame.removeAllViews();
                dialog_frame.addView(adView);

            }
        });
        // Default video options are attached so that ads with video content can play in the
        // MediaView.
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers each asset view with the ad view and fills it before setNativeAd is called last,
     * so the SDK can bind the ad to views that are already registered.
     */
    private void populateAppInstallAdView(NativeAppInstallAd installAd, NativeAppInstallAdView adView) {
        VideoController mVideoController = installAd.getVideoController();
        // The end-of-video callback only calls the superclass, so the ad video's end changes
        // nothing on this screen.
        mVideoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();

            }
        });

        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(installAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(installAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(installAd.getIcon().getDrawable());
        MediaView mediaView = adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = adView.findViewById(R.id.appinstall_image);
        // Show the video when the ad has one, otherwise its first image
        if (mVideoController.hasVideoContent()) {
            // Only one of the two media views is registered and visible, so the other takes no
            // space in the layout.
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            mainImageView.setImageDrawable(installAd.getImages().get(0).getDrawable());
        }
        // Binding comes last, after all assets are set, because the SDK binds the ad to the views
        // that are registered at that moment.
        adView.setNativeAd(installAd);

    }
}
