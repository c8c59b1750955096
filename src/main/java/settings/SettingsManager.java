package settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import watermark.WatermarkSettings;

/**
 * Keeps the watermark settings across restarts, as JSON in the app's shared preferences.
 */
public class SettingsManager {
    private static final String PREFS_NAME = "watermark_settings";
    private static final String KEY_SETTINGS = "settings";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private SettingsManager(Context context) {
        // The application context is used so no Activity is held through the preferences.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SettingsManager getInstance(Context context) {
        // This is not a singleton. Every instance reads and writes the same preferences file.
        return new SettingsManager(context);
    }

    /**
     * The saved settings, or the defaults when nothing was saved yet.
     */
    public WatermarkSettings getWatermarkSettings() {
        String json = preferences.getString(KEY_SETTINGS, null);
        // Gson builds the settings from the stored JSON. Fields absent from the JSON keep whatever
        // Gson gives them.
        return json == null ? new WatermarkSettings() : gson.fromJson(json, WatermarkSettings.class);
    }

    public void save(WatermarkSettings settings) {
        // apply writes to disk in the background. Reads right after already see the new value.
        preferences.edit().putString(KEY_SETTINGS, gson.toJson(settings)).apply();
    }
}
