/*
 * Abstract result of a request: status codes, parsed body and expiry time.
 */
package app.http.client;

public abstract class ApiResponse {

	public abstract int getStatusCode();

	public abstract int getHttpStatus();

	public abstract Object getBody();

	public abstract long getExpiry();

}
