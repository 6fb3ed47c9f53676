/*
 * Wraps a mutable Comment as a detail list entry; the id getter reads through to the comment
 * currently assigned, so reassigning comment also changes id.
 */
package com.syrino.android.features.detail.data

import com.syrino.android.features.content.shared.data.Comment

class CommentItem(var comment: Comment) : BaseDetailItem {

    /*****************************************************
     * Getters
     *****************************************************/

    val id: Long
        get() = comment.id

    /*****************************************************
     * Public Methods
     *****************************************************/

    override fun toString(): String {
        return "CommentItem { $comment }"
    }

}
