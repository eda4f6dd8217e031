/*
 * A mutable two-value holder with public fields. Elsewhere it carries a directory path and a file
 * or folder name.
 */
package zenmebex;

public class Pair<K, V> {
	public K first;
	public V second;

	public Pair(K k, V v) {
		this.first = k;
		this.second = v;
	}
}
