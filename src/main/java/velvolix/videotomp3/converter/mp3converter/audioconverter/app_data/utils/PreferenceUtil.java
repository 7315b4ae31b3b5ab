/*
 * Wraps the app's default SharedPreferences in one process-wide instance with typed get and put
 * calls. Each put or remove opens its own editor and commits at once, writing synchronously, so
 * several values are never batched. getEditor lets a caller batch edits, but the caller must then
 * commit or apply them.
 */
package velvolix.videotomp3.converter.mp3converter.audioconverter.app_data.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 偏好设置工具类
 */

public class PreferenceUtil {

    private SharedPreferences SP;

    private static PreferenceUtil instance;

    private PreferenceUtil(Context context) {
        SP = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Only the context from the first call is used; later contexts are ignored once the instance
     * exists.
     */
    public static PreferenceUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (PreferenceUtil.class) {
                if (instance == null) {
                    instance = new PreferenceUtil(context);
                }
            }
        }
        return instance;
    }

    public SharedPreferences.Editor getEditor() {
        return SP.edit();
    }

    public void putString(String firstGuideKey, String s) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(firstGuideKey, s).commit();
    }

    public String getString(String key, String defaultValue) {
        return SP.getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(key, value).commit();
    }

    public int getInt(String key, int defaultValue) {
        return SP.getInt(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return SP.getBoolean(key, defaultValue);
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = getEditor();
        editor.remove(key)
                .commit();
    }


    /**
     * Removes every key in the default preferences file, whether or not it was written through
     * this class, and commits synchronously.
     */
    public void clearPreferences() {
        SharedPreferences.Editor editor = getEditor();
        editor.clear().commit();

    }

}
