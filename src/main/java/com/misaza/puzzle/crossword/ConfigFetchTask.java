package com.misaza.puzzle.crossword;

import android.text.TextUtils;

import com.misaza.puzzle.crossword.message.ConfigResult;
import com.misaza.puzzle.crossword.service.GipsConfigRequest;

import app.prefs.g_2;

class ConfigFetchTask extends g_2<Void,Void,ConfigResult> {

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
    protected ConfigResult a(Void... voids) {
            GipsConfigRequest request = new GipsConfigRequest(activity);
        return request.request(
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
    protected void b(ConfigResult c) {
        super.b(c);
        if (c != null) {
            try {
                if (!TextUtils.isEmpty(c.getContent())) {
                    h.a.c.e_2 configResult = new h.a.c.e_2(c.getContent());

                    activity.mLoadingConfig = false;

                    if (configResult.c("result") == 1) {
                        // success
                        configResult.e("expired");
                        h.a.c.e_2 configObject = configResult.d("config");
                        activity.mConfigString = configObject.toString();

                    }
                }
            } catch (h.a.c.c_2 e) {
                e.printStackTrace();
            }
        }

    }



}
