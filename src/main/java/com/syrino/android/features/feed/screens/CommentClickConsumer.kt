/*
 * Turns a tap on a comment into navigation. The kind of tap is fixed when the instance is built,
 * and acceptThrows branches on it while acting on the comment held by the instance.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.gamification.data.GamificationSource
import com.syrino.android.features.gamification.data.enums.GamificationEntityType
import com.syrino.android.utils.sendNavigationCommand

import timber.log.Timber

import java.io.Serializable

/**
 * Handles clicks on a comment: action 0 opens the commenter's profile, any other action opens the
 * attached media.
 */
class CommentClickConsumer(
    private val comment: CommentModel,
    private val action: Int,
) : MNConsumer<CommentModel>, Serializable {

    override fun acceptThrows(obj: CommentModel) {
        when (action) {
            0 -> {
                Timber.d("Comment [${comment.comment.id}] Attribution Clicked")
                AppUtil.hideKeyboard()

                // The gamification source carries the COMMENT entity type and this comment's id,
                // so the profile visit records the comment as its origin.
                sendNavigationCommand(NavigateToProfile(comment.comment.creatorId, gamificationSource = GamificationSource(GamificationEntityType.COMMENT, comment.comment.id)))
            }
            else -> {
                Timber.d("Comment [${comment.comment.id}] Media Clicked")
                comment.comment.openAttachedMedia()
            }
        }
    }
}
