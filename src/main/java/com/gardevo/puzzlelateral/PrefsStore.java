package com.gardevo.puzzlelateral;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to stored values, each kept in its own preferences file named after its key. init
 * must run before any getter or setter, because the fields stay null until then.
 */
class PrefsStore {
    private static SharedPreferences settings;
    private static SharedPreferences settings2;
    private static SharedPreferences settings3;
    private static SharedPreferences settings4;
    private static SharedPreferences settings5;

    /**
     * Defaults apply until a value is stored: height 800, width 480, ad countdown 0, menu item 1,
     * game number 0.
     */
    static int getDeviceHeight() {
        return settings.getInt("PREF_DEVICE_HEIGHT", 800);
    }

    static void setDeviceHeight(int height) {
        SharedPreferences.Editor edit = settings.edit();
        edit.putInt("PREF_DEVICE_HEIGHT", height);
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // read right after already sees the new value.
        edit.apply();
    }

    static void init(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        settings = context.getSharedPreferences("PREF_DEVICE_HEIGHT", 0);
        settings2 = context.getSharedPreferences("PREF_DEVICE_WIDTH", 0);
        settings3 = context.getSharedPreferences("PREF_AD_COUNTDOWN", 0);
        settings4 = context.getSharedPreferences("PREF_MENU_ITEM", 0);
        settings5 = context.getSharedPreferences("PREF_GAME_NUMBER", 0);
    }

    static int getDeviceWidth() {
        return settings2.getInt("PREF_DEVICE_WIDTH", 480);
    }

    static void setDeviceWidth(int width) {
        SharedPreferences.Editor edit = settings2.edit();
        edit.putInt("PREF_DEVICE_WIDTH", width);
        edit.apply();
    }

    static int getAdCountdown() {
        return settings3.getInt("PREF_AD_COUNTDOWN", 0);
    }

    static void setAdCountdown(int intValue) {
        SharedPreferences.Editor edit = settings3.edit();
        edit.putInt("PREF_AD_COUNTDOWN", intValue);
        edit.apply();
    }

    static int getMenuItem() {
        return settings4.getInt("PREF_MENU_ITEM", 1);
    }

    static void setMenuItem(int intValue) {
        SharedPreferences.Editor edit = settings4.edit();
        edit.putInt("PREF_MENU_ITEM", intValue);
        edit.apply();
    }

    static int getGameNumber() {
        return settings5.getInt("PREF_GAME_NUMBER", 0);
    }

    static void setGameNumber(int intValue) {
        SharedPreferences.Editor edit = settings5.edit();
        edit.putInt("PREF_GAME_NUMBER", intValue);
        edit.apply();
    }

}
