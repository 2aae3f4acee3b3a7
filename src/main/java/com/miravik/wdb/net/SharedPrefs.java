/*
 * Reads and writes string and boolean values in three private SharedPreferences files: a general
 * one, a user one and a group one. Every method looks the file up again through the Context from
 * AppManager.getInstance(), so this class keeps no state. Writes use commit, which saves to disk
 * before returning.
 */
package com.miravik.wdb.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.miravik.wdb.AppManager;

import java.util.Iterator;
import java.util.Map;

public class SharedPrefs {

    public static String getPref(String key) {
        final Context context = AppManager.getInstance().getContext();
        SharedPreferences prefs
                = context.getSharedPreferences("hy_3ju_prefs"
                , Context.MODE_PRIVATE);
        // A missing key yields an empty string, not null.
        return prefs.getString(key, "");
    }

    public static void clearUserPrefs() {
        final Context context = AppManager.getInstance().getContext();
        SharedPreferences prefs
                = context.getSharedPreferences("hy_3ju_prefs_u"
                , Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Clears only the user file; general and group values are kept.
        editor.clear();
        editor.commit();
    }

    public static void putPref(String key, String value) {
        final Context context = AppManager.getInstance().getContext();
        SharedPreferences prefs
                = context.getSharedPreferences("hy_3ju_prefs"
                , Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 设置标志
     */
    public static void putFlag(String key, boolean value) {
        final Context context = AppManager.getInstance().getContext();
        SharedPreferences prefs
                = context.getSharedPreferences("hy_3ju_prefs"
                , Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Flags share the general file with getPref values, so a key used for both overwrites the
        // other.
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 保存用户数据
     */
    public static void saveUserPrefs(Map map) {
        final Context context = AppManager.getInstance().getContext();
        SharedPreferences prefs
                = context.getSharedPreferences("hy_3ju_prefs_u"
                , Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Each key and value is cast to String, so a map holding any other type throws
        // ClassCastException before commit and nothing is saved.
        Iterator it = map.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            String v = (String) map.get(key);
            editor.putString(key, v);
        }
        editor.commit();
    }

    /**
     * 获取全部用户数据
     */
    public static Map getUserPrefs() {
        final Context context = AppManager.getInstance().getContext();
        SharedPreferences prefs
                = context.getSharedPreferences("hy_3ju_prefs_u"
                , Context.MODE_PRIVATE);
        // Returns every entry of the user file, as stored by saveUserPrefs.
        return prefs.getAll();
    }

    public static void putGroupPref(String key, String value) {
        final Context context = AppManager.getInstance().getContext();
        SharedPreferences prefs
                = context.getSharedPreferences("hy_3ju_prefs_g"
                , Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }


    public static boolean getFlag(String key) {
        final Context context = AppManager.getInstance().getContext();
        SharedPreferences prefs
                = context.getSharedPreferences("hy_3ju_prefs"
                , Context.MODE_PRIVATE);
        // A flag never set reads as false.
        return prefs.getBoolean(key, false);
    }


    public static String getGroupPref(String key) {
        final Context context = AppManager.getInstance().getContext();
        SharedPreferences prefs
                = context.getSharedPreferences("hy_3ju_prefs_g"
                , Context.MODE_PRIVATE);
        // Mirrors getPref for the group file: a missing key gives an empty string.
        return prefs.getString(key, "");
    }

    /**
     * 获取全部分组数据
     */
    public static Map getGroupPrefs() {
        final Context context = AppManager.getInstance().getContext();
        SharedPreferences prefs
                = context.getSharedPreferences("hy_3ju_prefs_g"
                , Context.MODE_PRIVATE);
        // Returns the whole group file, written one key at a time by putGroupPref.
        return prefs.getAll();
    }

}
