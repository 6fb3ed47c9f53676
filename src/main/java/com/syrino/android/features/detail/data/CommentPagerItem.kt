/*
 * Describes a pagination entry in the comment list: the parent it belongs to, its comment depth,
 * the direction to load in and a mutable count. A parentId of -1 or lower means the entry has no
 * parent, which is what hasParent checks.
 */
package com.syrino.android.features.detail.data

import com.syrino.android.data.constants.CommentDepth
import com.syrino.android.data.constants.PaginationDirection

class CommentPagerItem(val parentId: Long,
                       @CommentDepth val depth: Int,
                       val direction: PaginationDirection,
                       var count: Int) : BaseDetailItem {

    /*****************************************************
     * Getters
     *****************************************************/

    val hasParent: Boolean
        get() = parentId > -1L

    /*****************************************************
     * Public Methods
     *****************************************************/

    override fun toString(): String {
        // Depth is printed through CommentDepth.toDebugString rather than as the raw integer.
        return "CommentPagerItem { parentId: $parentId, depth: ${CommentDepth.toDebugString(depth)}, direction: ${direction.name}, count: $count }"
    }

}
