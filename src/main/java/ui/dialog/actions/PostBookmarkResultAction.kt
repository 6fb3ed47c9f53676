/*
 * Runs when a post action completes. Mode 0 reports a bookmark change, and any other mode reports
 * that the post's creator was blocked. Both paths close the loading dialog and show a toast whose
 * argument is the post type or the creator's first name. Every path except a new bookmark also
 * passes a MoreMenuResult to the callback through safeInvoke.
 */
package ui.dialog.actions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.MoreMenuAction
import com.syrino.android.data.constants.ToastStyle
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.SavedPostsFragment
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

    class PostBookmarkResultAction(val mode: Int, val callback: MNConsumer<Any?>, val post: PostCard) : MNAction,
        Serializable {
        @Throws(Exception::class)
        override fun runThrows() {
            when (mode) {
                0 -> {
                    // hasCurrentUserBookmarked picks the branch. When it is true, a success toast
                    // appears whose action opens the saved posts screen, and the callback is not
                    // called. When it is false, a neutral toast appears and POST_UNSAVED goes to
                    // the callback.
                    if(post.hasCurrentUserBookmarked) {
                        LoadingDialog.close()
                        ToastUtil.showStyle(
                            MNString.fromStringRes(R.string.post_successfully_bookmarked, post.postTypeFriendly),
                            ToastStyle.SUCCESS,
                            { SavedPostsFragment.create().show() }
                        )
                    } else {
                        LoadingDialog.close()
                        ToastUtil.showNeutral(
                            MNString.fromStringRes(
                                R.string.post_successfully_removed_bookmark,
                                post.postTypeFriendly
                            )
                        )
                        val result = MoreMenuResult.create(MoreMenuAction.POST_UNSAVED)
                        MNCallback.safeInvoke(callback, result)
                    }
                }
                else -> {
                    // Blocking the post's creator
                    Feed.markAllStale()
                    // Feed.markAllStale runs before any UI change. Then the dialog closes and the
                    // toast fills its string resource with the creator's first name.
                    LoadingDialog.close()
                    ToastUtil.showNeutral(
                        MNString.fromStringRes(
                            2131954435,
                            post.creator.firstName
                        )
                    )
                    val result = MoreMenuResult.create(MoreMenuAction.MEMBER_BLOCKED)
                    // MEMBER_BLOCKED is delivered only after the toast is requested, so the
                    // caller's reaction comes last.
                    MNCallback.safeInvoke(callback, result)
                }
            }
        }
    }
