/*
 * Holds the header map and URL builder shared by request subclasses; the header helpers add values
 * without duplicates, while the content type is replaced.
 */
package app.http.client;

import java.net.URI;

public abstract class RequestBuilder implements RequestHeaders {

	MultiValueMap<String, String> headers;
	RequestUrl url;

	protected RequestBuilder(URI baseUri) {
		this.headers = new LinkedMultiValueMap<String, String>();
		this.url = new RequestUrl(baseUri);
	}

	public RequestHeaders setContentType(String contentType) {
		this.headers.set("Content-Type", contentType);
		return this;
	}

	public RequestHeaders addAcceptEncoding(String... acceptEncodings) {
		for (String e : acceptEncodings)
			this.headers.addUnique("Accept-Encoding", e);
		return this;
	}

	public RequestHeaders addAccept(String... accepts) {
		for (String a : accepts)
			this.headers.addUnique("Accept", a);
		return this;
	}

	/**
	 * A null varargs array throws IllegalArgumentException; a null element throws
	 * NullPointerException when converted to a string.
	 */
	public RequestHeaders addHeader(String name, Object... value) {
		if (value == null)
			throw new IllegalArgumentException();

		for (Object v : value)
			this.headers.addUnique(name, v.toString());
		return this;
	}
}
