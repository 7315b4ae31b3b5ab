/*
 * Fills a list with one row per media file path, each row showing the file name and a menu button.
 * Tapping a row opens Videoview with the path taken from Glob.listAllVideo at the same position
 * and asks SplashActivity to show an interstitial. The menu offers share, which first scans the
 * file with MediaScannerConnection and then sends it through a chooser, and delete, which confirms
 * in a dialog and then removes the file and its entry. The adapter keeps the caller's own list, so
 * deletions change that list too.
 */
package velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import velvolix.videotomp3.converter.mp3converter.audioconverter.Glob;
import velvolix.videotomp3.converter.mp3converter.audioconverter.R;
import velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.MyAlbumActivity;
import velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.Videoview;
import velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.utils.ConstantFlag;
import velvolix.videotomp3.converter.mp3converter.audioconverter.splash.SplashActivity;

import java.io.File;
import java.util.ArrayList;

public class SavedVideoAdapter extends BaseAdapter {
    /**
     * The inflater of this adapter's own context.
     */
    private LayoutInflater inflater = null;
    Context context;
    /**
     * The same list object the caller passed in; the adapter removes entries from it directly.
     */
    ArrayList<String> videoList;


    public SavedVideoAdapter(Activity activity, ArrayList<String> arrayList) {
        this.videoList = arrayList;
        this.context = activity;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.videoList.size();
    }

    /**
     * Returns the position itself, not the path.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Views found for one row.
     */
    public class Holder {
        TextView home_list_title;
        LinearLayout main_lin;
        ImageView more_item;

    }

    /**
     * Each call inflates a new row and binds its listeners to position i.
     */
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View rowView;
        Holder holder = new Holder();

        rowView = inflater.inflate(R.layout.item_album_video_list, null);

        holder.main_lin = rowView.findViewById(R.id.main_lin);
        holder.home_list_title = rowView.findViewById(R.id.home_list_title);
        holder.more_item = rowView.findViewById(R.id.more_item);

        // Prints a substring of the path to standard output, computed by Glob.substringBetween
        // with the app folder plus "/" and ".mp3" as bounds.
        System.out.println("okko--" + Glob.substringBetween(this.videoList.get(i), Glob.strAppFolder + "/", ".mp3"));

        // The title is only the last path segment, e.g. "/dir/clip.mp4" gives "clip.mp4".
        SpannableString spannableString = new SpannableString(new File(this.videoList.get(i)).getName());
        holder.home_list_title.setText(spannableString);
        holder.main_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The path comes from a new listing of the app folder at index i, not from
                // videoList, so a tap opens the row shown only while that listing and videoList
                // are in the same order.
                String videoPath = Glob.listAllVideo(Glob.strAppFolder).get(i);
                MyAlbumActivity.clickCheck = true;
                Intent intent = new Intent(context, Videoview.class);
                intent.putExtra(ConstantFlag.url, videoPath);
                context.startActivity(intent);
                SplashActivity.showAdmobInterstitial();
            }
        });
        holder.more_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(context, view);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        int itemId = menuItem.getItemId();
                        // Menu items other than delete and share do nothing.
                        if (itemId != R.id.delete) {
                            if (itemId == R.id.share) {
                                shareVideo("Share", videoList.get(i));
                            }
                        } else {
                            // A translucent dialog with no title bar and a transparent background;
                            // tapping outside it closes it without deleting.
                            final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.delete_confirmation);
                            Window window = dialog.getWindow();
                            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setCanceledOnTouchOutside(true);

                            dialog.findViewById(R.id.delete_yes).setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    File file = new File(videoList.get(i));
                                    // A file that can't be deleted keeps its row.
                                    if (file.exists() && !file.delete()) {
                                        dialog.dismiss();
                                        return;
                                    }
                                    // Removes the entry by position; a path whose file is already
                                    // gone loses its row as well.
                                    videoList.remove(i);
                                    // Asks the media scanner to rescan the path so its media entry
                                    // reflects the deletion.
                                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                                    notifyDataSetChanged();
                                    if (videoList.size() == 0) {
                                        Toast.makeText(context, "No Video Found..", Toast.LENGTH_LONG).show();
                                    }
                                    dialog.dismiss();
                                }
                            });
                            dialog.findViewById(R.id.delete_no).setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                        return false;
                    }
                });
                popupMenu.inflate(R.menu.main_menu2);
                popupMenu.show();
            }
        });

        System.gc();
        return rowView;
    }

    /**
     * Scans the file first so the callback receives a content Uri for it, then builds an
     * ACTION_SEND intent with that Uri as the stream, the path as subject and title, and text
     * built from Glob fields, and opens it in a chooser from the callback.
     */
    public void shareVideo(String title, String filePath) {
        MediaScannerConnection.scanFile(this.context, new String[]{filePath}, null, new MediaScannerConnection.OnScanCompletedListener() {

            @Override
            public void onScanCompleted(String path, Uri uri) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Created By : " + Glob.App_link);
                intent.putExtra(Intent.EXTRA_SUBJECT, path);
                intent.putExtra(Intent.EXTRA_TITLE, path);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                context.startActivity(Intent.createChooser(intent, "Share Video"));
            }
        });
    }

}
