/*
 * Reads the stored test configuration and group from shared preferences. When the stored copy is
 * empty, expired or a refresh is forced, it starts a FetchTestConfigTask. Callers get the
 * currently stored value at once; a fetched update appears only on a later call.
 */
package com.misaza.puzzle.crossword.unityInterface;

import android.text.TextUtils;

import com.misaza.puzzle.crossword.MyApplication;
import com.misaza.puzzle.crossword.util.SharedPrefs;

public class TestingConfig {
    public static final String KEY_TEST_CONFIG = "tst_cfg";
    public static final String KEY_LAST_TEST_CONFIG_UPDATE_TIME = "lst_tst_cfg_tim";
    public static final String KEY_TEST_CONFIG_EXPIRE_TIME = "tst_cfg_exp_tim";
    public static final String KEY_TEST_CONFIG_GROUP = "tst_cfg_grp";

    public static String getConfig() {
        return queryConfig(false);
    }

    public static String getTestGroup() {
        return SharedPrefs.getString(MyApplication.instance, KEY_TEST_CONFIG_GROUP);
    }

    /**
     * Set and cleared by FetchTestConfigTask; while true, queryConfig starts no new fetch.
     */
    static boolean mLoadingTestConfig;

    public static String queryConfig(boolean forceUpdate) {
        String testConfig = SharedPrefs.getString(MyApplication.instance, KEY_TEST_CONFIG);
        long lastUpdateTime = SharedPrefs.getLong(MyApplication.instance, KEY_LAST_TEST_CONFIG_UPDATE_TIME);
        long expiredTime = SharedPrefs.getLong(MyApplication.instance, KEY_TEST_CONFIG_EXPIRE_TIME);
        // Example: with expiredTime 3600 and the last update 4,000,000 ms ago, 4,000,000 >
        // 3,600,000 and a fetch starts; with nothing stored, the empty config alone triggers it.
        if((forceUpdate || TextUtils.isEmpty(testConfig) ||
                (System.currentTimeMillis() - lastUpdateTime) > (expiredTime * 1000))) {
            if(!mLoadingTestConfig) {
                new FetchTestConfigTask().execute();
            }
        }
        return testConfig;
    }

}
