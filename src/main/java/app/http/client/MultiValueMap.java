/*
 * Map of keys to value lists, with first-value, unique-add and replace operations.
 */
package app.http.client;

import java.util.List;
import java.util.Map;

public interface MultiValueMap<K, V> extends Map<K, List<V>> {

	V getFirst(K key);

	void addUnique(K key, V value);

	void set(K key, V value);
}
