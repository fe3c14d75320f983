/*
 * Collects path segments, query parameters and body parameters for one request, and appends the
 * path and query string to the base URI's text when building the URI.
 */
package app.http.client;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestUrl {

	private List<String> pathSegments = new ArrayList<String>();
	private LinkedHashMap<String, Object> queryParams = new LinkedHashMap<String, Object>();
	private LinkedHashMap<String, Object> bodyParams = new LinkedHashMap<String, Object>();
	private URI baseUri;

	public RequestUrl(URI uri) {
		this.baseUri = uri;
	}

	private String buildPath() {
		if (pathSegments == null || pathSegments.size() <= 0)
			return "";

		StringBuilder sb = new StringBuilder();
		for (String p : pathSegments) {
			// Segments are joined with leading slashes and are not encoded, so "v1" and "items"
			// give "/v1/items".
			sb.append("/").append(p);
		}

		return sb.toString();
	}

	private String buildPathWithQuery() {
		String pathQuery = this.buildPath();

		StringBuilder sb = new StringBuilder(pathQuery);

		String query = this.buildQueryString();
		if (query != null && query.length() > 0)
			sb.append("?").append(query);

		return sb.toString();
	}

	public void addPathSegment(String s) {
		pathSegments.add(s);
	}

	public void addQueryParam(String name, Object value) {
		// A repeated name replaces the earlier value but keeps its original position.
		queryParams.put(name, value);
	}

	public LinkedHashMap<String, Object> getBodyParams() {
		return this.bodyParams;
	}

	public void addBodyParam(String name, Object value) {
		this.bodyParams.put(name, value);
	}

	public URI buildUri() {
		// Plain text concatenation, for example the base followed by "/v1/items?q=a+b"; a base
		// ending in a slash yields a double slash.
		return URI.create(baseUri.toString() + this.buildPathWithQuery());
	}

	public String buildQueryString() {
		if (queryParams == null || queryParams.size() <= 0)
			return "";

		StringBuilder sb = new StringBuilder();

		int pCount = 0;
		for (Map.Entry<String, Object> e : queryParams.entrySet()) {
			if (pCount > 0)
				sb.append("&");

			String pValue;
			try {
				String key = e.getKey();
				Object objValue = e.getValue();

				// Entries with a null key or value are skipped; values are URL-encoded as UTF-8
				// form data, so "a b" becomes "a+b", while keys are appended as given.
				if (key != null && objValue != null) {
					pValue = URLEncoder.encode(objValue.toString(),
							"utf-8");

					sb.append(key).append("=").append(pValue);
				}
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			pCount++;
		}

		return sb.toString();
	}
}
