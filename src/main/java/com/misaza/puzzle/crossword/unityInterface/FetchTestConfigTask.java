/*
 * Fetches the test configuration off the main thread. When the response's result field is 1, it
 * stores the expiry, fetch time, config JSON and group in shared preferences, reports a group
 * change to analytics and forwards the config to Unity. TestingConfig.queryConfig starts this task
 * and reads back what it stores. The two share the mLoadingTestConfig flag: it is set when the
 * background work begins and cleared at the end of onPostExecute, so queryConfig does not start a
 * second fetch while one is running.
 */
package com.misaza.puzzle.crossword.unityInterface;

import android.os.Bundle;
import android.text.TextUtils;

import android.os.AsyncTask;
import app.prefs.DeviceInfo;

import com.misaza.puzzle.crossword.MyApplication;
import com.misaza.puzzle.crossword.analytics.FirebaseAnalyticsHelper;
import com.misaza.puzzle.crossword.service.ConfigQueryRequest;
import com.misaza.puzzle.crossword.util.SharedPrefs;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;


final class FetchTestConfigTask extends AsyncTask<Void, Void, JSONObject> {
    @Override
    protected JSONObject doInBackground(Void... voids) {
        if(MyApplication.instance == null) {
            return null;
        }
        // Set before the network call so queryConfig, which checks this flag, skips launching
        // another task while this one runs.
        TestingConfig.mLoadingTestConfig = true;
        String deviceId = DeviceInfo.getDeviceId(MyApplication.instance);
        // With no device id yet, the task waits 2 seconds once and then fetches anyway; the id is
        // not read again, and an interruption is only logged.
        if(TextUtils.isEmpty(deviceId)) {
            try {
                Thread.sleep(2_000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        ConfigQueryRequest configQueryRequest = new ConfigQueryRequest(MyApplication.instance);
        // AsyncTask hands whatever this returns, including null, to onPostExecute on the main
        // thread.
        return configQueryRequest.fetchFromNetwork();
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        if(MyApplication.instance == null) {
            return;
        }
        if(result != null) {
            try {
                // All four fields are read before result is checked, so a response missing any of
                // them throws into the catch below and nothing is stored.
                int serverControl = result.getInt("result");
                long expire = result.getLong("expired");
                String testGroup = result.getString("group");
                JSONObject config = result.getJSONObject("config");
                if(serverControl == 1) {
                    // expired is stored as received; queryConfig multiplies it by 1000 and
                    // compares it with milliseconds, so it counts seconds: 86400 means a refetch
                    // after one day.
                    SharedPrefs.putLong(MyApplication.instance, TestingConfig.KEY_TEST_CONFIG_EXPIRE_TIME, expire);
                    SharedPrefs.putLong(MyApplication.instance, TestingConfig.KEY_LAST_TEST_CONFIG_UPDATE_TIME,
                            System.currentTimeMillis());
                    SharedPrefs.putString(MyApplication.instance, TestingConfig.KEY_TEST_CONFIG,
                            config.toString());
                    // The previous group is read before being overwritten so a change can be
                    // reported; on the first fetch this is SharedPrefs' default, so any non-empty
                    // group sends the event.
                    String oldTestGroup = SharedPrefs.getString(MyApplication.instance,
                            TestingConfig.KEY_TEST_CONFIG_GROUP);
                    if (!TextUtils.equals(oldTestGroup, testGroup)) {
                        if(MyApplication.instance != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("old_gp", oldTestGroup);
                            bundle.putString("new_gp", testGroup);
                            FirebaseAnalyticsHelper.getInstance(MyApplication.instance).sendEvent("grp_update", bundle);
                        }
                    }
                    SharedPrefs.putString(MyApplication.instance, TestingConfig.KEY_TEST_CONFIG_GROUP,
                            testGroup);
                    // Sends the config JSON to the Unity GameObject BridgeChecker(Clone), method
                    // OnUserGroupUpdate, only after the preferences above are written.
                    UnityPlayer.UnitySendMessage("BridgeChecker(Clone)","OnUserGroupUpdate",
                            config.toString());
                }
            } catch (Exception ignore) {
            }
        }
        // Also reached on a null result or a parse failure, so a failed fetch lets the next
        // queryConfig call try again.
        TestingConfig.mLoadingTestConfig = false;
    }
}
