/*
 * Encodes the body parameters as a query-string body. Each key and value is copied into a fresh
 * RequestUrl with no base path, and its buildQueryString output becomes the entity. Keys follow
 * the map's iteration order, which for a LinkedHashMap is insertion order.
 */
package app.net;

import app.http.client.MultiValueMap;
import app.http.client.RequestBody;
import app.http.client.RequestUrl;

import java.util.Set;

import org.apache.http.HttpEntity;

public class FormBody extends RequestBody {

    @Override
    public HttpEntity createEntity(RequestUrl requestUrl, MultiValueMap<String, String> headers) {
        Set<String> keys = requestUrl.getBodyParams().keySet();
        RequestUrl newly = new RequestUrl(null);
        for (String key : keys) {
            newly.addQueryParam(key, requestUrl.getBodyParams().get(key));
        }
        return createStringEntity(newly.buildQueryString());
    }

}
