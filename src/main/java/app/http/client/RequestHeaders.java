/*
 * Empty marker interface; the builder's header methods return this type.
 */
package app.http.client;

public interface RequestHeaders {

}
