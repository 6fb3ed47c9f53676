/*
 * Keeps a tree in one flat ArrayList of TreeNode entries, with each parent's direct children
 * expected right after it, so child positions are computed as parentIndex + 1 + childIndex. Each
 * node holds its value, a parent reference that is null for roots, and a childCount that the add,
 * insert and remove methods adjust by hand alongside the list. Size, iteration and single-index
 * access see every entry in list order, roots and children alike.
 */
package com.syrino.android.models.utils

import com.syrino.android.extensions.appendWithNewLine
import tree.TreeNode
import timber.log.Timber

class ListTree<T> : Iterable<T> {

    private val nodes : ArrayList<TreeNode<T>> = arrayListOf()

    val size
        get() = nodes.size

    fun get(index: Int): T = nodes[index].value
    fun set(index: Int, value: T) { nodes[index].value = value }

    /*
     * @parentIndex is the index of a parent node.
     * @childIndex is the relative index of a child of the chosen parent node.
     */
    fun get(parentIndex: Int, childIndex: Int): T = nodes[parentIndex + 1 + childIndex].value
    fun set(parentIndex: Int, childIndex: Int, value: T) { nodes[parentIndex + 1 + childIndex].value = value }

    private fun removeSubtree(index: Int) {
        // Clear the nested subtree first, then the range starting at this node.
        if (nodes[index].childCount > 0) {
            for (i in 0 until nodes[index].childCount) {
                clearChildren(index + 1 + i)
            }
        }

        nodes.subList(index, index + nodes[index].childCount).clear()
    }

    fun add(value: T): Int {
        nodes.add(TreeNode(value, null))
        return size - 1
    }

    /**
     * childCount rises before the insert, so the child goes at parentIndex + newCount; a parent at
     * 0 that already has one child gets the new value at index 2.
     */
    fun addChild(parentIndex: Int, value: T) {
        val newChild = TreeNode(value, nodes[parentIndex])
        nodes[parentIndex].childCount++

        nodes.add(parentIndex + nodes[parentIndex].childCount, newChild)
    }

    fun clear() = nodes.clear()

    /**
     * Recurses into each direct child first, then removes the child range and zeroes the count; a
     * childless node is left untouched.
     */
    fun clearChildren(parentIndex: Int) {
        if (nodes[parentIndex].childCount > 0) {
            for (i in 0 until nodes[parentIndex].childCount) {
                clearChildren(parentIndex + 1 + i)
            }
            nodes.subList(parentIndex + 1, parentIndex + 1 + nodes[parentIndex].childCount).clear()
            nodes[parentIndex].childCount = 0
        }
    }

    // Convert index from root index to child index of parent.
    fun convertToChildIndex(index: Int): Int {
        // Walks siblings from just after the parent, stepping over each one and its childCount
        // entries; with a parent at 0 and children at 1 (holding 2) and 4, index 4 gives 1. A root
        // index comes back unchanged.
        nodes[index].parent?.let {
            var growingIndex = 0
            var childIndex = nodes.indexOf(it) + 1

            while (nodes[childIndex] != nodes[index]) {
                if (childIndex >= size) {
                    break
                }
                growingIndex++
                childIndex += (1 + nodes[childIndex].childCount)
            }

            return growingIndex
        }
        return index
    }

    fun getChildrenCount(parentIndex: Int) = nodes[parentIndex].childCount

    fun getLastChildIndex(parentIndex: Int) = getChildrenCount(parentIndex) - 1

    /**
     * Past the end it appends a root; an index inside a family walks back to the nearest root or
     * to 0 and inserts there, so [A, a1, a2] with index 2 inserts at 0. Returns the position used.
     */
    fun insert(index: Int, value: T): Int {
        if (index >= size) {
            return add(value)
        }

        var insertIndex = index
        if (nodes[index].parent != null) {
            while (insertIndex > 0) {
                if (nodes[insertIndex].parent == null) {
                    break
                }
                insertIndex--
            }
            nodes.add(insertIndex, TreeNode(value, null))
            return insertIndex
        }
        nodes.add(insertIndex, TreeNode(value, null))
        return insertIndex
    }

    fun insertChild(parentIndex: Int, childIndex: Int, value: T) {
        val newChild = TreeNode(value, nodes[parentIndex])
        nodes[parentIndex].childCount++

        nodes.add(parentIndex + 1 + childIndex, newChild)
    }

    override fun iterator() : Iterator<T> = object : Iterator<T> {
        private var position = 0

        override fun hasNext(): Boolean = position < size

        override fun next(): T = get(position++)
    }

    /**
     * Descendants are handled first, then the parent's count drops, then the entry itself is
     * removed.
     */
    fun removeAt(index: Int) {
        if (nodes[index].childCount > 0) {
            removeSubtree(index)
        }
        nodes[index].parent?.let { it.childCount-- }
        nodes.removeAt(index)
    }

    /**
     * Removes one entry without its descendants; a childless parent is skipped and an out-of-range
     * parentIndex is only logged.
     */
    fun removeChild(parentIndex: Int, childIndex: Int) {
        if (parentIndex in (0 until nodes.size)) {
            if (nodes[parentIndex].childCount > 0) {
                nodes.removeAt(parentIndex + 1 + childIndex)
                nodes[parentIndex].childCount--
            }
        } else {
            Timber.e("parentIndex out of bounds, index: $parentIndex, tree size: ${nodes.size}")
        }
    }

    override fun toString(): String {
        return with(StringBuilder()) {
            nodes.forEach {
                // Depth counts parent links up to a root, so a grandchild gets 8 spaces.
                var depth = 0
                var node: TreeNode<T> = it
                while(true) {
                    node = node.parent ?: break
                    depth++
                }
                appendWithNewLine("${" ".repeat(depth * 4)}$it") // indent 4 spaces per depth level.
            }
            toString()
        }
    }

}
