/*
 * Map from keys to ordered value lists, backed by an insertion-ordered map, with an optional
 * case-insensitive mode where lookups, puts and removals match keys by their toString ignoring
 * case. In that mode each operation first scans the keys for a match and then uses the stored
 * spelling, so "Accept" and "accept" share one entry.
 */
package app.http.client;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class LinkedMultiValueMap<K, V> implements MultiValueMap<K, V> {

	/**
	 * When false, every operation delegates straight to the backing map.
	 */
	private boolean caseInsensitive;

	private Map<K, List<V>> map = new LinkedHashMap<K, List<V>>();

	public LinkedMultiValueMap() {
	}

	/**
	 * When first is true the value is appended to the end of the key's list; otherwise it is
	 * inserted at the front.
	 */
	private void addValue(K key, V value, boolean first) {
		List<V> values = getOrCreateList(key);

		if (first) {
			values.add(value);
		} else {
			values.add(0, value);
		}
	}

	private List<V> getOrCreateList(K key) {
		List<V> values = this.get(key);
		if (values == null) {
			values = new ArrayList<V>();
			this.map.put(key, values);
		}
		return values;
	}

	private boolean containsEntry(K key, V value) {
		List<V> values = this.get(key);
		return (values != null && values.contains(value));
	}

	public void add(K key, V value) {
		addValue(key, value, true);
	}

	public void clear() {
		map.clear();
	}

	public boolean containsKey(Object key) {
		if (!caseInsensitive)
			return map.containsKey(key);

		K actualKey = findKeyIgnoreCase(key);
		return (actualKey != null);
	}

	public boolean containsValue(Object value) {
		return map.containsValue(value);
	}

	public Set<Map.Entry<K, List<V>>> entrySet() {
		return map.entrySet();
	}

	public boolean equals(Object obj) {
		return map.equals(obj);
	}

	public int hashCode() {
		return map.hashCode();
	}

	public boolean isEmpty() {
		return map.isEmpty();
	}

	/**
	 * In case-insensitive mode this returns a sorted copy, so keys differing only in case appear
	 * once and changes to it do not reach the map.
	 */
	public Set<K> keySet() {
		if (!caseInsensitive)
			return map.keySet();
		
		Set<K> allKeys = new TreeSet<K>(new CaseInsensitiveComparator<K>());
		allKeys.addAll(map.keySet());
		return allKeys;
	}

	public void putAll(Map<? extends K, ? extends List<V>> m) {
		if (!caseInsensitive) {
			map.putAll(m);
		} else {
			for (Map.Entry<? extends K, ? extends List<V>> entry : m.entrySet()) {
				// use put() only in case insensitive case because it's overriden
				put(entry.getKey(), entry.getValue());
			}
		}
	}

	public int size() {
		return map.size();
	}

	public String toString() {
		return map.toString();
	}

	public Collection<List<V>> values() {
		return map.values();
	}

	/**
	 * Linear scan that returns the first stored key whose text matches, or null; a null key here
	 * throws NullPointerException.
	 */
	private K findKeyIgnoreCase(Object key) {
		for (K k : map.keySet()) {
			if (k.toString().equalsIgnoreCase(key.toString()))
				return k;
		}

		return null;
	}

	public List<V> get(Object key) {
		if (!caseInsensitive)
			return map.get(key);

		K actualKey = findKeyIgnoreCase(key);
		return (actualKey == null) ? null : map.get(actualKey);
	}

	public List<V> remove(Object key) {
		if (!this.caseInsensitive)
			return map.remove(key);

		K actualKey = findKeyIgnoreCase(key);
		actualKey = (actualKey != null) ? actualKey : (K) key;
		return map.remove(actualKey);
	}

	/**
	 * Returns null for an absent key, but a key mapped to an empty list throws
	 * IndexOutOfBoundsException.
	 */
	public V getFirst(K key) {
		List<V> values = get(key);
		return (values == null) ? null : values.get(0);
	}

	/**
	 * Replaces all values for the key with a single-element list.
	 */
	public void set(K key, V value) {
		List<V> values = new ArrayList<V>();
		values.add(value);
		put(key, values);
	}

	public List<V> put(K key, List<V> value) {
		if (!caseInsensitive)
			return map.put(key, value);

		K searchKey = findKeyIgnoreCase(key);
		searchKey = (searchKey != null) ? searchKey : key;
		return map.put(searchKey, value);
	}

	/**
	 * Skips the add when the list already holds an equal value, so adding "gzip" twice leaves one
	 * entry.
	 */
	public void addUnique(K key, V value) {
		if (!containsEntry(key, value))
			add(key, value);
	}

	private static class CaseInsensitiveComparator<K> implements Comparator<K> {

		public int compare(K arg0, K arg1) {
			return arg0.toString().compareToIgnoreCase(arg1.toString());
		}

	}
}
