package tree

/**
 * One node of a ListTree: its value, its parent (null at the top level) and how many direct
 * children follow it in the flat list. Nodes compare by identity, so equal values stay apart.
 */
class TreeNode<T>(var value: T, val parent: TreeNode<T>?)
{
    var childCount: Int = 0

    override fun toString(): String = value.toString()
}
