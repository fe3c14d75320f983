/*
 * Returns the whole response as UTF-8 text, unzipping it first when the content encoding mentions
 * gzip; unlike the JSON handler, short bodies are returned as they are.
 */
package app.http.client;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

public class StringResponseHandler extends ResponseHandler<String> {

	@Override
	public String parse(HttpEntity entity) {
		HttpEntity toTest = entity;
		Header header = entity.getContentEncoding();
		if (header != null && header.getValue() != null && header.getValue().contains("gzip"))
			toTest = new GzipHttpEntity(entity);
		try {
			String responseEntityString = EntityUtils.toString(toTest, "UTF-8");
			// The raw text is kept only while the debug flag is on; read errors below return null,
			// which the executor reports as -500.
			if (ApiRequest.debug)
				rawBody = responseEntityString;

			return responseEntityString;
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
