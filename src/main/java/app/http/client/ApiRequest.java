package app.http.client;

import java.net.URI;

/**
 * Fluent builder for one HTTP call. The body defaults to JSON from the body params, and the
 * response is parsed as a JSON object.
 */
public class ApiRequest extends RequestBuilder {

	RequestExecutor executor;

	ApiResponse response;

	/**
	 * Both timeouts stay 0 here, so the executor falls back to its 15000 ms connect and 20000 ms
	 * socket defaults.
	 */
	private int connectTimeout;
	private int socketTimeout;

	RequestBody bodyProvider = new JsonRequestBody();
	ResponseHandler<?> responseHandler = new JsonResponseHandler();

	/**
	 * Static, so it affects every handler. When true, handlers keep the raw response text for
	 * ApiResponseImpl's message.
	 */
	public static boolean debug;

	protected ApiRequest(String baseUri) {
		super(URI.create(baseUri));
	}

	public ApiRequest addBodyParam(String name, Object value) {
		this.url.addBodyParam(name, value);
		return this;
	}

	public ApiRequest addPathSegment(String p) {
		this.url.addPathSegment(p);
		return this;
	}

	/**
	 * Code 2 selects POST in RequestExecutor.buildRequest. The body is built from the body params.
	 */
	public ApiResponse post() {
		execute(2);
		return getResponse();
	}

	/**
	 * Code 1 selects GET. Body params are ignored.
	 */
	public ApiResponse get() {
		execute(1);
		return getResponse();
	}

	public ApiRequest addQueryParam(String name, Object value) {
		this.url.addQueryParam(name, value);
		return this;
	}

	/**
	 * Null until get() or post() has run. Later calls replace it.
	 */
	public ApiResponse getResponse() {
		return this.response;
	}

	/**
	 * Each call builds a new executor, and with it a new HTTP client, so nothing is shared between
	 * calls.
	 */
	private void execute(int method) {
		executor = new RequestExecutor();
		executor.setConnectTimeout(this.connectTimeout);
		executor.setSocketTimeout(this.socketTimeout);
		response = executor.execute(url, method, headers, bodyProvider,
				responseHandler);
	}

	public ApiRequest withAcceptEncoding(String... encoding) {
		super.addAcceptEncoding(encoding);
		return this;
	}

	public ApiRequest withContentType(String contentType) {
		super.setContentType(contentType);
		return this;
	}

	public ApiRequest withAccept(String... accepts) {
		super.addAccept(accepts);
		return this;
	}

	public ApiRequest withHeader(String name, Object... value) {
		super.addHeader(name, value);
		return this;
	}

	/**
	 * Set the provider for the body content for this request
	 * 
	 * @param p
	 *            The request body provider
	 * 
	 * @return This request builder with the body provider applied
	 */
	public ApiRequest setBodyProvider(RequestBody p) {
		this.bodyProvider = p;
		return this;
	}

	/**
	 * Set the response handler for this request
	 * 
	 * @param p
	 *            The response handler
	 * 
	 * @return This request builder with the response handler applied
	 */
	public ApiRequest setResponseHandler(ResponseHandler<?> p) {
		this.responseHandler = p;
		return this;
	}

}
