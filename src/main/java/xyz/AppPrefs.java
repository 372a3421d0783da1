/*
 * Wraps the default SharedPreferences, the same file in which MainApplication keeps the passcode,
 * so keys must not clash with passcode, security_question or security_answer. getInstance builds a
 * new wrapper on every call over that one file, and it needs MainApplication created first.
 */
package xyz;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import midea.woop.gallery.vault.app.MainApplication;

/**
 * Flags and dates kept in the app's SharedPreferences, such as the update reminder's.
 */
public class AppPrefs {

    private final SharedPreferences preferences;

    private AppPrefs(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static AppPrefs getInstance() {
        return new AppPrefs(PreferenceManager.getDefaultSharedPreferences(MainApplication.getInstance()));
    }

    public boolean getBoolean(String key) {
        // A key that was never written reads as false.
        return preferences.getBoolean(key, false);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
