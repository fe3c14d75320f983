package com.yz.common.ads;

import android.content.Context;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;

import app.prefs.BasePrefs;
import app.net.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * Adjust初始化及归因数据转换
 */
public class AdjustHelper {

    /**
     * 将归因信息转换为JSON字符串
     */
    static String toJson(AdjustAttribution attribution) {
        JSONObject json = new JSONObject();
        try {
            json.put("source", "adjust");
            json.put("adgroup", attribution.adgroup);
            json.put("adid", attribution.adid);
            json.put("campaign", attribution.campaign);
            json.put("network", attribution.network);
            json.put("clickLabel", attribution.clickLabel);
            json.put("creative", attribution.creative);
            json.put("trackerName", attribution.trackerName);
            json.put("trackerToken", attribution.trackerToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private static boolean initialized;

    public static void init(Context context, int sourceChannel) {
        if (!TextUtils.isEmpty(BasePrefs.getInstance(context).getSourceReturnFromServer())) return;
        if (initialized) return;
        if (!initialized) {
            initialized = true;
        }
        String appToken = AppConfig.getAdjustToken();
        if (TextUtils.isEmpty(appToken)) return;
        String espVal = AppConfig.isDebug() ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(context, appToken, espVal);
        config.setOnAttributionChangedListener(new AttributionListener(context));
        Adjust.onCreate(config);
        Adjust.onResume();
    }
}
