/*
 * Persists five integer settings, each in its own private SharedPreferences file named after the
 * single key it stores. init must run before any getter or setter, because all five static fields
 * start null. Each getter returns a fixed default until its setter has stored a value. Each setter
 * commits with apply, so later reads see the new value at once while the disk write happens in the
 * background. SizedBoardView reads the stored width and height to size the board.
 */
package com.gardevo.puzzlelateral;

import android.content.Context;
import android.content.SharedPreferences;

class PrefsStore {
    private static SharedPreferences deviceHeightSettings;
    private static SharedPreferences deviceWidthSettings;
    private static SharedPreferences adCountdownSettings;
    private static SharedPreferences menuItemSettings;
    private static SharedPreferences gameNumberSettings;

    /**
     * Returns 800 until setDeviceHeight has stored a height.
     */
    static int getDeviceHeight() {
        return deviceHeightSettings.getInt("PREF_DEVICE_HEIGHT", 800);
    }

    static void setDeviceHeight(int height) {
        SharedPreferences.Editor edit = deviceHeightSettings.edit();
        edit.putInt("PREF_DEVICE_HEIGHT", height);
        edit.apply();
    }

    /**
     * Opens five separate preference files through the given Context; any other method called
     * before this fails on a null field.
     */
    static void init(Context context) {
        deviceHeightSettings = context.getSharedPreferences("PREF_DEVICE_HEIGHT", Context.MODE_PRIVATE);
        deviceWidthSettings = context.getSharedPreferences("PREF_DEVICE_WIDTH", Context.MODE_PRIVATE);
        adCountdownSettings = context.getSharedPreferences("PREF_AD_COUNTDOWN", Context.MODE_PRIVATE);
        menuItemSettings = context.getSharedPreferences("PREF_MENU_ITEM", Context.MODE_PRIVATE);
        gameNumberSettings = context.getSharedPreferences("PREF_GAME_NUMBER", Context.MODE_PRIVATE);
    }

    /**
     * Returns 480 until setDeviceWidth has stored a width.
     */
    static int getDeviceWidth() {
        return deviceWidthSettings.getInt("PREF_DEVICE_WIDTH", 480);
    }

    static void setDeviceWidth(int width) {
        SharedPreferences.Editor edit = deviceWidthSettings.edit();
        edit.putInt("PREF_DEVICE_WIDTH", width);
        edit.apply();
    }

    /**
     * Returns 0 until a countdown has been stored.
     */
    static int getAdCountdown() {
        return adCountdownSettings.getInt("PREF_AD_COUNTDOWN", 0);
    }

    static void setAdCountdown(int intValue) {
        SharedPreferences.Editor edit = adCountdownSettings.edit();
        edit.putInt("PREF_AD_COUNTDOWN", intValue);
        edit.apply();
    }

    /**
     * Returns 1 until a menu item has been stored.
     */
    static int getMenuItem() {
        return menuItemSettings.getInt("PREF_MENU_ITEM", 1);
    }

    static void setMenuItem(int intValue) {
        SharedPreferences.Editor edit = menuItemSettings.edit();
        edit.putInt("PREF_MENU_ITEM", intValue);
        edit.apply();
    }

    /**
     * Returns 0 until a game number has been stored.
     */
    static int getGameNumber() {
        return gameNumberSettings.getInt("PREF_GAME_NUMBER", 0);
    }

    static void setGameNumber(int intValue) {
        SharedPreferences.Editor edit = gameNumberSettings.edit();
        edit.putInt("PREF_GAME_NUMBER", intValue);
        edit.apply();
    }

}
