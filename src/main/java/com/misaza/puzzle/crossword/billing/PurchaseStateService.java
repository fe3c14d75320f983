package com.misaza.puzzle.crossword.billing;

import android.content.Context;
import android.text.TextUtils;

import app.cache.CacheEntry;
import app.codec.Base64Codec;
import app.codec.ByteScrambler;
import app.http.client.ApiRequest;
import app.http.client.ApiResponse;
import app.http.client.StringResponseHandler;
import app.net.AppConfig;
import app.net.CacheAwareRequest;
import app.net.SdkRequest;

import com.misaza.puzzle.crossword.service.DeviceInfoHelper;

import org.json.JSONObject;

/**
 * Asks the server for the state of a purchase; the answer carries data.consumptionState
 * or data.paymentState.
 */
public class PurchaseStateService extends CacheAwareRequest<JSONObject> {
    public PurchaseStateService(Context context) {
        super(context, "iap/verify");
    }

    public JSONObject request(String type, String token, String sku) {
        // Arguments go in the order type, token, sku, because performRequest reads them by
        // position.
        return fetchFromNetwork(type, token, sku);
    }

    @Override
    protected JSONObject parseCache(CacheEntry cacheEntry, String mode, String... args) {
        // Cached entries are never turned into a result.
        return null;
    }

    @Override
    protected ApiResponse performRequest(String mode, String path, String... args) {
        ApiRequest apiRequest = SdkRequest.createTypedRequest(context, AppConfig.getLogHost(), AppConfig.AuthType.BASE_IF);
        apiRequest.setResponseHandler(new StringResponseHandler());
        // The header name is decoded from Base64 as UTF-8. The value carries the device info from
        // DeviceInfoHelper.
        apiRequest.withHeader(Base64Codec.decode("WC1Qb3dlci1CeQ==", "utf8"),
                DeviceInfoHelper.buildEncodedDeviceInfo(context));
        apiRequest.addPathSegment(path);
        // The query parameters come from args by position: 0 is type, 1 is token, 2 is sku.
        apiRequest.addQueryParam("type", args[0]);
        apiRequest.addQueryParam("token", args[1]);
        apiRequest.addQueryParam("sku", args[2]);
        return apiRequest.get();
    }

    @Override
    protected JSONObject parseResponse(ApiResponse response, String mode, String... args) {
        // Any failure yields null, including a body that is not a String or does not parse as
        // JSON.
        try {
            if (response != null && response.getBody() != null) {
                String data = (String) response.getBody();
                if (!TextUtils.isEmpty(data)) {
                    // The body passes through ByteScrambler with -15 before it is parsed as JSON.
                    return new JSONObject(ByteScrambler.scramble(data, -15));
                }
            }
        } catch (Exception e) {
        }
        return null;
    }
}
