/*
 * Roots a tree of KeyedTreeNode at rootKey, passes child calls to that root and resolves key paths
 * from it.
 */
package com.syrino.android.models.utils

class KeyedTree<K, V>(
	rootKey: K,
	rootValue: V? = null
) {
	val root = KeyedTreeNode(rootKey, rootValue)

	fun childrenCount() = root.childrenCount()

	/**
	 * Keys a, b return child b of root's child a; any missing step returns null, and a call with
	 * no keys throws from first().
	 */
	fun findNodeByKeys(vararg childrenKeys: K): KeyedTreeNode<K, V?>?
	{
		var walkerNode: KeyedTreeNode<K, V?> = root

		if (walkerNode.hasChild(childrenKeys.first()).not())
			return null

		for (key in childrenKeys)
		{
			if (walkerNode.hasChild(key))
			{
				walkerNode = walkerNode.getChild(key)!!
			}
			else
			{
				return null
			}
		}

		return walkerNode
	}

	fun getChild(key: K) = root.getChild(key)

	fun hasChild(key: K): Boolean = root.hasChild(key)

	fun putChild(key: K, value: V?) = root.putChild(key, value)
}
