/*
 * Holds a keyed value and its children in a HashMap keyed by child key, so a key appears at most
 * once among siblings; the parent getter returns null.
 */
package com.syrino.android.models.utils

class KeyedTreeNode<K, V>(val key: K, var value: V)
{
	val parent: KeyedTreeNode<K, V>?
		get() {
			return null
		}
	val children = HashMap<K, KeyedTreeNode<K, V>>()

	fun childrenCount() = children.size

	fun findAnyChildrenKeys(vararg keys: K): List<K>
	{
		val foundChildren = mutableListOf<K>()

		for (key in keys)
		{
			if (hasChild(key))
			{
				foundChildren.add(key)
			}
		}

		return foundChildren
	}

	fun getChild(key: K): KeyedTreeNode<K, V>? = children[key]

	fun hasAnyChild(vararg keys: K): Boolean
	{
		for (key in keys)
		{
			if (hasChild(key))
				return true
		}

		return false
	}

	fun hasChild(key: K): Boolean = children.containsKey(key)

	/**
	 * Replaces any child with the same key, dropping that child's subtree, and returns the new
	 * node so callers can keep inserting below it.
	 */
	fun putChild(key: K, value: V): KeyedTreeNode<K, V>
	{
		val node = KeyedTreeNode(key, value)
		children[key] = node

		return node
	}
}
