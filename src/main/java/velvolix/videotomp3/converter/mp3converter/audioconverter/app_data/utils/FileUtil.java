/*
 * Builds paths for new image files. When external storage is mounted, it creates a named subfolder
 * under a fixed folder there; otherwise it falls back to the app's internal files directory. The
 * file is named after the current time.
 */
package velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件工具类
 */

public class FileUtil {

    private static final String TAG = "FileUtil";


    /***
     * 取得文件夹的绝对路径
     */
    public static String getFolderName(String folderName) {
        String appCacheDir;
        String filePath;
        appCacheDir = "/GifMaker";
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + appCacheDir;
        File file = new File(filePath, folderName);
        String absolutePath = "";
        // Returns an empty string only when the folder is missing and mkdirs fails; an existing
        // folder is reused as it is.
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return absolutePath;
            }
        }
        absolutePath = file.getAbsolutePath();
        return absolutePath;
    }

    /**
     * 判断是否存在外部存储
     */
    private static boolean isSDAvailable() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }


    /**
     * 返回一个新文件，如果sd卡可用存在sdcard上，sd卡不存在内部存储
     */
    public static File getNewFile(Context context, String path) {
        String name;
        String fileName;
        String filePath;
        // Names follow yyyyMMdd_HHmmss.png with one-second resolution, so two calls within the
        // same second yield the same path. Only a File object is returned; the image file itself
        // is not created here.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        name = dateFormat.format(new Date());
        fileName = name + ".png";
        if (isSDAvailable()) {
            filePath = getFolderName(path) + File.separator + fileName;
        } else {
            filePath = context.getFilesDir().getPath() + File.separator + fileName;
        }

        return TextUtils.isEmpty(filePath) ? null : new File(filePath);
    }
}
