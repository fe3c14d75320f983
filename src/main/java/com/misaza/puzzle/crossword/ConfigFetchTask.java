/*
 * Fetches remote configuration on a background thread by sending the ten values given at
 * construction, each under a short key. Back on the UI thread it parses the reply and stores its
 * "config" object as a string on the owning activity. The activity's loading flag is cleared only
 * once the reply text parses as JSON.
 */
package com.misaza.puzzle.crossword;

import android.text.TextUtils;

import com.misaza.puzzle.crossword.message.ConfigResult;
import com.misaza.puzzle.crossword.service.ConfigResultRequest;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigFetchTask extends AsyncTask<Void,Void,ConfigResult> {

    /**
     * Activity that receives the parsed config string and the loading-flag reset.
     */
    final UnityPlayerActivity activity;

    final String upgradeCount;

    final String level;
    final String dadValue;
    final String adfValue;
    final String adiValue;
    final String acpValue;
    final String ackValue;
    final String pmtValue;
    final String pctValue;
    final String lplValue;


    ConfigFetchTask(UnityPlayerActivity owner, String upg, String lvl, String dad, String adf, String adi, String acp,
                    String ack, String pmt, String pct, String lpl) {
        activity = owner;

        upgradeCount = upg;
        level = lvl;
        dadValue = dad;
        adfValue = adf;
        adiValue = adi;
        acpValue = acp;
        ackValue = ack;
        pmtValue = pmt;
        pctValue = pct;
        lplValue = lpl;
    }

        @Override
    protected ConfigResult doInBackground(Void... voids) {
            ConfigResultRequest request = new ConfigResultRequest(activity);
        // Keys and values go in as alternating arguments, so each short key is immediately
        // followed by its field, for example "upg" then upgradeCount.
        return request.fetchFromNetwork(
                "upg",upgradeCount,
                "lvl",level,
                "dad",dadValue,
                "adf",adfValue,
                "adi",adiValue,
                "acp",acpValue,
                "ack",ackValue,
                "pmt",pmtValue,
                "pct",pctValue,
                "lpl",lplValue);
    }

    @Override
    protected void onPostExecute(ConfigResult c) {
        super.onPostExecute(c);
        // A null result or an empty value leaves mLoadingConfig untouched, so a failed fetch keeps
        // the flag set.
        if (c != null) {
            try {
                if (!TextUtils.isEmpty(c.getValue())) {
                    JSONObject configResult = new JSONObject(c.getValue());

                    activity.mLoadingConfig = false;

                    // If "result" is missing, getInt throws and the catch logs it, after the flag
                    // was already cleared.
                    if (configResult.getInt("result") == 1) {
                        // success
                        configResult.getLong("expired");
                        JSONObject configObject = configResult.getJSONObject("config");
                        activity.mConfigString = configObject.toString();

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }



}
