/*
 * Concrete response filled in by the request executor: it stores response headers, the parsed
 * body, both status codes and the raw message, and derives an expiry from one header.
 */
package app.http.client;

public final class ApiResponseImpl extends ApiResponse {

	private int statusCode;
	private Object body;
	private int httpStatus;

	private String message;

	private MultiValueMap<String, Object> headers = new LinkedMultiValueMap<String, Object>();

	public void setMessage(String bodyString) {
		this.message = bodyString;
	}

	public int getStatusCode() {
		return this.statusCode;
	}

	/**
	 * Reads the expiry header and multiplies it by 1000, so "60" gives 60000; a missing, empty or
	 * non-numeric value gives 0.
	 */
	public long getExpiry() {
		String expires = getHeader("One-Mobile-Expires").toString();

		if (expires == null || expires.length() == 0)
			return 0;

		long val = 0;

		try {
			val = Long.valueOf(expires);
		} catch (Exception e) {
			return 0;
		}

		return val * 1000L;

	}

	public int getHttpStatus() {
		return this.httpStatus;
	}

	public Object getBody() {
		return this.body;
	}

	protected void setHttpStatus(int httpStatus) {
		this.httpStatus = httpStatus;
	}

	private Object getHeader(String key) {
		Object ret = this.headers.getFirst(key);
		return (ret == null) ? "" : ret;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	protected void setBody(Object body) {
		this.body = body;
	}

	/**
	 * set replaces any earlier value, so a repeated header name keeps only its last value.
	 */
	public void putHeader(String name, String value) {
		if (value == null)
			headers.remove(name);
		else
			headers.set(name, value.toString());
	}

}
