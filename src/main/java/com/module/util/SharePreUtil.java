/*
 * Wraps the single "setting" SharedPreferences file behind a process-wide singleton with typed
 * save, read, remove and clear helpers. getAppInstance must run before any other method, because
 * it stores the context and opens the preferences and the shared editor that every instance method
 * reads from static fields. Each save or remove calls commit, which writes synchronously, so the
 * value is persisted when the call returns.
 */
package com.module.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreUtil {
    private static final String PRE_SETTING = "setting";
    /**
     * Replaced on every getAppInstance call, but only read when the preferences are first opened.
     */
    private static Context mContext;
    private static SharePreUtil mSharePreUtil;
    private static SharedPreferences.Editor mEditor;
    private static SharedPreferences mSharedPreferences;

    private SharePreUtil() {
    }

    /**
     * The preferences are opened before the singleton check, and only while null, so the first
     * caller's context decides the file handle; later contexts change nothing else.
     */
    public static SharePreUtil getAppInstance(Context context) {
        mContext = context;
        initPreferences();
        if (mSharePreUtil == null) {
            synchronized (SharePreUtil.class) {
                if (mSharePreUtil == null) {
                    mSharePreUtil = new SharePreUtil();
                }
            }
        }
        return mSharePreUtil;
    }

    private static void initPreferences() {
        if (mSharedPreferences == null) {
            mSharedPreferences = mContext.getSharedPreferences(PRE_SETTING, Context.MODE_PRIVATE);
        }
        if (mEditor == null) {
            mEditor = mSharedPreferences.edit();
        }
    }

    public void saveStringPresByKey(String key, String value) {
        mEditor.putString(key, value);
        mEditor.commit();
    }

    public String getStringPresByKey(String key) {
        return getStringPresByKey(key, "");
    }

    public String getStringPresByKey(String key, String defaultValueWhenNull) {
        return mSharedPreferences.getString(key, defaultValueWhenNull);
    }

    public void saveIntPresByKey(String key, Integer value) {
        mEditor.putInt(key, value);
        mEditor.commit();
    }

    public int getIntPresByKey(String key) {
        // A stored value equal to the default can't be told apart from a missing key: -1 for
        // numbers, "" for strings and false for booleans.
        return getIntPresByKey(key, -1);
    }

    public int getIntPresByKey(String key, int defaultValueWhenNull) {
        return mSharedPreferences.getInt(key, defaultValueWhenNull);
    }

    public void saveLongPresByKey(String key, Long value) {
        mEditor.putLong(key, value);
        mEditor.commit();
    }

    public Long getLongPresByKey(String key) {
        return getLongPresByKey(key, -1);
    }

    public Long getLongPresByKey(String key, long defaultValueWhenNull) {
        return mSharedPreferences.getLong(key, defaultValueWhenNull);
    }

    public void saveFloatPresByKey(String key, float value) {
        mEditor.putFloat(key, value);
        mEditor.commit();
    }

    public float getFloatPresByKey(String key) {
        return getFloatPresByKey(key, -1);
    }

    public float getFloatPresByKey(String key, float defaultValueWhenNull) {
        return mSharedPreferences.getFloat(key, defaultValueWhenNull);
    }

    public void saveBooleanPresByKey(String key, boolean value) {
        mEditor.putBoolean(key, value);
        mEditor.commit();
    }

    public boolean getBooleanPresByKey(String key) {
        return getBooleanPresByKey(key, false);
    }

    public boolean getBooleanPresByKey(String key, boolean defaultValueWhenNull) {
        return mSharedPreferences.getBoolean(key, defaultValueWhenNull);
    }

    public void removePreferenceByKey(String key) {
        mEditor.remove(key);
        mEditor.commit();
    }

    public void clearAllPreference() {
        // Removes every key in the "setting" file through the shared editor and commits at once.
        initPreferences();
        mEditor.clear();
        mEditor.commit();
    }
}
