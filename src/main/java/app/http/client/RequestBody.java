/*
 * Base for providers that turn a request's URL parameters and headers into an HTTP entity.
 */
package app.http.client;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

public abstract class RequestBody {

	/**
	 * Returns null if the encoding fails, and the executors then send no body.
	 */
	protected StringEntity createStringEntity(String entityString) {
		try {
			return new StringEntity(entityString, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;

	}

	public abstract HttpEntity createEntity(RequestUrl url,
			MultiValueMap<String, String> headers);
}
