/*
 * handleData writes the response into the shared Prefs preferences. onFinish then hands control
 * back to the splash activity so it can show its splash ad.
 */
package app.activities;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.Prefs;
import app.remote.JsonResponseHandler;

import sk.talberel.backgroundsandwallpapers.activities.SplashActivity;

/**
 * Saves the received categories and the update time, then continues the splash flow when the request finishes.
 */
public final class SplashLoadCallback extends JsonResponseHandler {
    public final SplashActivity activity;

    public SplashLoadCallback(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleData(JSONObject response) {
        Intrinsics.checkNotNullParameter(response, "response");
        try {
            // getString throws JSONException if "categories" is missing, so that response saves
            // neither the categories nor the timestamp.
            String string = response.getString("categories");
            SharedPreferences sharedPreferences = Prefs.preferences;
            // apply commits asynchronously. The categories and the timestamp go in two separate
            // edits.
            sharedPreferences.edit().putString("categories", string).apply();
            Long currentTimeMillis = Long.valueOf(System.currentTimeMillis());
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Stores the wall-clock time in milliseconds at which the categories were saved.
            editor.putLong("last_app_update", currentTimeMillis.longValue()).apply();
        } catch (JSONException unused) {
        }
    }

    @Override
    public void onFinish() {
        // Runs the next splash step regardless of what handleData stored.
        activity.showSplashAd();
    }
}
