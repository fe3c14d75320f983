package com.yz.base.ptoer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.strategy.ServiceStarter;
import app.config.UpdateScheduler;

import com.yz.base.ptoes.MgBSS;

public class CuEBR extends BroadcastReceiver {
    /**
     * 保存策略配置
     */
    private void saveStrategy(Context context, Intent intent) {
        String code = intent.getStringExtra("stg");
        String result = intent.getStringExtra("str");
        boolean stopFlag = intent.getBooleanExtra("ststp", false);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        if (stopFlag) {
            editor.remove("stg");
            editor.remove("str");
        } else {
            editor.putString("stg", code);
            editor.putString("str", result);
        }
        editor.apply();
        // 重新请求来源
        MgBSS.refreshConfigs(context, true);
        UpdateScheduler.postForceUpdate(true);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) return;
        if (action.equals("com.yz.acton.st.rf")) {
            saveStrategy(context, intent);
        } else {
            new ServiceStarter(context.getApplicationContext()).sendAction(action);
        }
    }
}
