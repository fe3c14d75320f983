/*
 * Static entry points for level data. getLevelData reads only the cached LevelInfo.
 * requestLevelData fetches from the network in a background LevelDataTask. isReplaceLevel
 * evaluates the level_replace block of the activity's JSON config string.
 */
package com.misaza.puzzle.crossword.adbridge;

import android.content.Context;
import android.text.TextUtils;

import com.misaza.puzzle.crossword.MyApplication;
import com.misaza.puzzle.crossword.UnityPlayerActivity;
import com.misaza.puzzle.crossword.message.LevelInfo;
import com.misaza.puzzle.crossword.service.LevelInfoRequest;
import com.misaza.puzzle.crossword.util.SharedPrefs;

import org.json.JSONObject;

public class LevelBridge {

    static Context getContext() {
        return MyApplication.instance.getApplicationContext();
    }

    public static String getLevelData(int level) {
        LevelInfo levelInfo = new LevelInfoRequest(getContext()).fetchCacheOnly(String.valueOf(level));
        if (levelInfo != null) {
            return levelInfo.getValue();
        }
        // Returns an empty string, never null, when nothing is cached.
        return "";
    }

    public static boolean isReplaceLevel(int level) {
        try {
            JSONObject config = new JSONObject(UnityPlayerActivity.sPlayerActivity.mConfigString).optJSONObject("level_replace");
            if (config == null) {
                return false;
            }
            int enable = config.optInt("enable");
            int start_level = config.optInt("start_level", 0);
            int interval = config.optInt("interval", 0);
            int remainder = config.optInt("remainder", 0);
            // Example: with start_level 10, interval 5 and remainder 0, levels 10, 15 and 20 are
            // replaced, but level 12 is not because 12 % 5 is 2. A missing interval defaults to 0,
            // which disables replacement and also avoids a modulo by zero.
            if (enable > 0 && interval > 0 && level >= start_level && level % interval == remainder) {
                return true;
            }
        } catch (Exception e) {}
        return false;
    }

    public static void requestLevelData(int level) {
        new LevelDataTask(level).execute();
    }

    public static String getLevelInfo(int groupId, int tagId, int leveId) {
        return "";
    }

    public static boolean isTestLevel() {
        String version = SharedPrefs.getString(getContext(), "lvl_version_id");
        // A 't' in either case marks a test level, e.g. "T12" or "beta"; an empty or missing id
        // returns false.
        return !TextUtils.isEmpty(version) && version.toLowerCase().contains("t");
    }

    public static void reqLevelCf() {
    }

}
