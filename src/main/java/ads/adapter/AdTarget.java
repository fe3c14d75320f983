/*
 * Empty marker interface implemented by AdAdapter; it declares no methods.
 */
package ads.adapter;

public interface AdTarget {}
