/*
 * Serializes all body parameters into a single JSON object string and wraps it as the request
 * entity. Nested values are converted by the JSONObject map constructor.
 */
package app.net;

import app.http.client.MultiValueMap;
import app.http.client.RequestBody;
import app.http.client.RequestUrl;

import org.apache.http.HttpEntity;

import org.json.JSONObject;

public class JsonBody extends RequestBody {

    @Override
    public HttpEntity createEntity(RequestUrl requestUrl, MultiValueMap<String, String> headers) {
        JSONObject json = new JSONObject(requestUrl.getBodyParams());
        return createStringEntity(json.toString());
    }

}
