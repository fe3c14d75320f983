package app.net;

import app.http.client.MultiValueMap;
import app.http.client.RequestBody;
import app.http.client.RequestUrl;
import lib.core.json.JsonObject;

import org.apache.http.HttpEntity;

public class JsonBody extends RequestBody {

    @Override
    public HttpEntity createEntity(RequestUrl requestUrl, MultiValueMap<String, String> headers) {
        JsonObject json = new JsonObject(requestUrl.getBodyParams());
        return createStringEntity(json.toString());
    }

}
