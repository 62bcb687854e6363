/*
 * Reads and writes app-wide boolean flags in one private SharedPreferences file, named by the
 * NEW_MOVIES constant, for every key. Each flag has a getter that supplies a default when nothing
 * is stored and a setter that writes synchronously with commit(). The three push toggles default
 * to on, and the pro and intro flags default to off. A fresh install therefore gets all
 * notifications and is treated as non-pro until setProUser stores true.
 */
package com.app.nmtvs.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtils {
    public static final String PRO_USER = "PRO_USER";
    /**
     * Serves as the preferences file name rather than a key; every method here opens this same
     * file, so key names must stay distinct within it.
     */
    public static final String NEW_MOVIES = "NEW_MOVIES";

    public static final String MOVIES_PUSH_NOTIF = "MOVIES_PUSH_NOTIF";
    public static final String NEWS_PUSH_NOTIF = "NEWS_PUSH_NOTIF";
    public static final String TV_PUSH_NOTIF = "TV_PUSH_NOTIF";
    public static final String INTRO_SHOWN = "INTRO_SHOWN";

    public static final int TEXT_ALIGNMENT_CENTER = 2;

    public static boolean isMoviesPushNotifOn(Context context)
    {
        return context.getSharedPreferences(NEW_MOVIES, Context.MODE_PRIVATE).getBoolean(MOVIES_PUSH_NOTIF, true);
    }

    public static void setMoviesPushNotif(Context context, boolean value)
    {
        SharedPreferences pref = context.getSharedPreferences(NEW_MOVIES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(MOVIES_PUSH_NOTIF, value);
        // commit() writes to disk before returning, so a read right after sees the new value; its
        // boolean success result is not checked.
        editor.commit();
    }

    public static boolean isNewsPushNotifOn(Context context)
    {
        return context.getSharedPreferences(NEW_MOVIES, Context.MODE_PRIVATE).getBoolean(NEWS_PUSH_NOTIF, true);
    }

    public static void setNewsPushNotif(Context context, boolean value)
    {
        SharedPreferences pref = context.getSharedPreferences(NEW_MOVIES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(NEWS_PUSH_NOTIF, value);
        editor.commit();
    }

    public static boolean isTVPushNotifOn(Context context)
    {
        return context.getSharedPreferences(NEW_MOVIES, Context.MODE_PRIVATE).getBoolean(TV_PUSH_NOTIF, true);
    }

    public static void setTVPushNotif(Context context, boolean value)
    {
        SharedPreferences pref = context.getSharedPreferences(NEW_MOVIES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(TV_PUSH_NOTIF, value);
        editor.commit();
    }

    public static boolean isProUser(Context context) {
        // A null context yields true instead of throwing, so callers without a Context get pro
        // behavior; with a context, an unset flag reads as false.
        return context != null ? context.getSharedPreferences(NEW_MOVIES, Context.MODE_PRIVATE).getBoolean(PRO_USER, false) : true;
    }

    public static void setProUser(Context context, boolean isProUser) {
        SharedPreferences pref = context.getSharedPreferences(NEW_MOVIES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PRO_USER, isProUser);
        editor.commit();
    }

    public static boolean isIntroShown(Context context) {
        return context.getSharedPreferences(NEW_MOVIES, Context.MODE_PRIVATE).getBoolean(INTRO_SHOWN, false);
    }

    /**
     * Only ever stores true; no method in this class clears the flag once it is set.
     */
    public static void setIntroShown(Context context) {
        SharedPreferences pref = context.getSharedPreferences(NEW_MOVIES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(INTRO_SHOWN, true);
        editor.commit();
    }
}
