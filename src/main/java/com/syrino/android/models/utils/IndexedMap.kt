package com.syrino.android.models.utils

/**
 * Similar to a LinkedHashMap, but with the ability to access with index values.
 * A caveat, however, is that once a value has been put into the list as a key, its
 * index cannot be retrieved until it has been entered into the map.
 *
 * The map operates closely to how a LinkedHashMap does, only additionally allowing you
 * to access its values by index.
 */
class IndexedMap<K, V> : Iterable<V>
{
	private val map = LinkedHashMap<K, V>();
	/**
	 * Mirrors the map's insertion order. Indexes shift down by one after a remove.
	 */
	private val keys = ArrayList<K>();

	operator fun get(key: K): V?
	{
		return map.get(key);
	}

	operator fun set(key: K, value: V)
	{
		put(key, value);
	}

	operator fun get(index: Int): V?
	{
		// Throws IndexOutOfBoundsException for an index outside 0 until size.
		val key: K = keys.get(index);

		return map.get(key);
	}

	operator fun set(index: Int, value: V)
	{
		val key: K = keys.get(index);

		this[key] = value;
	}

	operator fun contains(key: K): Boolean
	{
		return map.containsKey(key);
	}

	val size: Int
		get()
		{
			return map.size;
		}

	fun indexAtKey(key: K): Int
	{
		// Returns -1 when the key is absent. This is a linear scan.
		return keys.indexOf(key);
	}

	override fun iterator(): Iterator<V>
	{
		return map.values.iterator();
	}

	fun keyAtIndex(index: Int): K
	{
		return keys.get(index);
	}

	fun put(key: K, value: V)
	{
		// Putting an existing key replaces its value but keeps its index.
		if (!map.containsKey(key))
		{
			keys.add(key);
		}

		map.put(key, value);
	}

	fun remove(key: K)
	{
		map.remove(key);
		keys.remove(key);
	}
}
