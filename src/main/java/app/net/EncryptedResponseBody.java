package app.net;

import app.ads.common.codec.ByteScrambler;
import app.http.client.MultiValueMap;
import app.http.client.RequestBody;
import app.http.client.RequestUrl;
import lib.core.json.JsonObject;
import app.prefs.AppUtils;

import java.util.LinkedHashMap;

import org.apache.http.HttpEntity;

/**
 * 对象加密体处理类
 */
public class EncryptedResponseBody extends RequestBody {
    @Override
    public HttpEntity createEntity(RequestUrl req, MultiValueMap<String, String> headers) {
        LinkedHashMap<String, Object> params = req.getBodyParams();
        JsonObject json = null;
        try {
            json = (JsonObject) params.get("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return createStringEntity(json == null ? "" : ByteScrambler.scramble(AppUtils.escapeUnicode(json.toString()), 15));
    }
}
