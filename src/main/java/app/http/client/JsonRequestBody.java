/*
 * Serializes the URL's body parameters into a JSON object string sent as a UTF-8 entity; the
 * headers are ignored.
 */
package app.http.client;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

public class JsonRequestBody extends RequestBody {

	public JsonRequestBody() {
	}

	@Override
	public HttpEntity createEntity(RequestUrl url,
			MultiValueMap<String, String> headers) {
		String s = new JSONObject(url.getBodyParams()).toString();
		return super.createStringEntity(s);
	}

}
