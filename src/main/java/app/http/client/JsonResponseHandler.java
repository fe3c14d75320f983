/*
 * Reads a response entity as UTF-8 text, unzipping it when the content encoding mentions gzip, and
 * parses the text into a JSON object.
 */
package app.http.client;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponseHandler extends ResponseHandler<JSONObject> {

	public JSONObject parse(HttpEntity entity) {
		HttpEntity clone = entity;
		Header header = entity.getContentEncoding();
		if (header != null && header.getValue() != null && header.getValue().contains("gzip"))
			clone = new GzipHttpEntity(entity);
		try {
			String responseEntityString = EntityUtils.toString(clone, "UTF-8");

			JSONObject responseJson = null;

			// The raw text is kept for getRawBody only while the global debug flag is on.
			if (ApiRequest.debug) {
				rawBody = responseEntityString;
			}

			// Bodies shorter than three characters, and any read or parse failure below, give
			// null, which the executor reports as status -500.
			if (responseEntityString != null && responseEntityString.length() >= 3)
				responseJson = new JSONObject(responseEntityString);

			return responseJson;
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

}
