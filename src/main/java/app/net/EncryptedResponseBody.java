/*
 * Builds the request entity from the JSONObject stored under the "data" body parameter. The JSON
 * is escaped with AppUtils.unicodeEscapedWithCjk, passed through ByteScrambler.scramble with 15,
 * and wrapped as a string entity. If the parameter is missing or is not a JSONObject, the failed
 * cast is caught and the body is an empty string.
 */
package app.net;

import app.codec.ByteScrambler;
import app.http.client.MultiValueMap;
import app.http.client.RequestBody;
import app.http.client.RequestUrl;
import app.prefs.AppUtils;

import java.util.LinkedHashMap;

import org.apache.http.HttpEntity;

import org.json.JSONObject;

/**
 * 对象加密体处理类
 */
public class EncryptedResponseBody extends RequestBody {
    @Override
    public HttpEntity createEntity(RequestUrl req, MultiValueMap<String, String> headers) {
        LinkedHashMap<String, Object> params = req.getBodyParams();
        JSONObject json = null;
        try {
            json = (JSONObject) params.get("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return createStringEntity(json == null ? "" : ByteScrambler.scramble(AppUtils.unicodeEscapedWithCjk(json.toString()), 15));
    }
}
