/*
 * Packs many unrelated callbacks into one serializable MNConsumer. The tag fixed at construction
 * picks which branch acceptThrows runs, and target is the object that branch acts on. Each branch
 * casts target and value to the types it expects without checks. A tag must therefore be paired
 * with a matching target and value, or a ClassCastException is thrown. VerifyMfaTokenLambda builds
 * one with tag 0 as its error handler.
 */
package mfa

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import com.syrino.android.features.hashtags.fragments.HashtabFragment
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.mfa.viewmodels.MFATokenPromptFragmentModel
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.HtmlModel
import com.syrino.android.ui.components.ListCreatorContainerComponent
import com.syrino.android.ui.components.TruncatableHtmlComposite
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.ViewImageGalleryDialog
import com.syrino.android.ui.dialogs.compose.SmallDialog
import handlers.CommandErrorHandler
import quiz.SelectionCallback
import tasks.TaggedTask
import timber.log.Timber
import kotlin.jvm.internal.Ref
import java.io.Serializable

/** Consumer whose behaviour on [target] is chosen by [tag]. */
class TaggedConsumer<T>(val target: Any, val tag: Int) : MNConsumer<T>, Serializable {
    override fun acceptThrows(value: T) {
        when (tag) {
            // Tag 0 handles a failed MFA token check. It clears the continue button's loading
            // flag, then shows the CommandError in a SmallDialog.
            0 -> {
                val model = target as MFATokenPromptFragmentModel
                val error = value as CommandError
                model.isContinueButtonLoading = false
                SmallDialog.showError(error)
            }
            1 -> {
                val model = target as HtmlModel
                val url = value as String
                // Links are handled only while the HTML model is enabled; otherwise the URL is
                // dropped.
                if (model.isEnabled) {
                    UrlUtil.handleUrl(url)
                }
            }
            // Run once per component, a busy item sets the shared flag to false and nothing sets
            // it back. The flag stays true only if no item was busy.
            2 -> {
                val ref = target as Ref.BooleanRef
                val item = value as BaseComponent<*, *>
                if (item.model.isBusy) {
                    ref.element = false
                }
            }
            // Each busy component adds one ParallelTask to the executor; idle components add
            // nothing.
            3 -> {
                val executor = target as ParallelExecutor
                val item = value as BaseComponent<*, *>
                if (item.model.isBusy) {
                    executor.addTask(
                        ParallelExecutor.ParallelTask("Waiting for idle", false, TaggedTask(item, 8))
                    )
                }
            }
            4 -> {
                val component = target as ListCreatorContainerComponent<*>
                val containerModel = component.model
                // At the cap nothing is added and a neutral toast shows. For example, maxSize 5
                // with 5 items blocks the add.
                if (containerModel.hasMaxSize() && component.itemCount() >= containerModel.maxSize) {
                    ToastUtil.showNeutral(containerModel.maxItemReachedText)
                } else {
                    // Leaving the minimum size: reveal the right-hand parts of the first items again
                    if (containerModel.hasMinSize() && component.itemCount() == containerModel.minSize) {
                        // With minSize 2 and exactly 2 items, the right parts of the first two
                        // components are toggled before a third is added.
                        for (item in component.components.take(containerModel.minSize)) {
                            (item as? HorizontalSplitContainerComponent)?.rightComponent?.model?.toggleGone(false)
                        }
                    }
                    component.addItem(false)
                    // The new item is read at size() - 2, so one component is expected to follow
                    // the items. With 4 components after the add, index 2 is the new row, and its
                    // left part gets focus.
                    val newItem = component.components[component.size() - 2] as HorizontalSplitContainerComponent
                    newItem.leftComponent!!.model.requestFocus()
                }
                // The new-button signal fires whether or not an item was added.
                containerModel.signalNewButtonClicked()
            }
            5 -> {
                val component = target as TruncatableHtmlComposite
                Timber.d("See More Clicked")
                component.model.onMoreClickListener.invoke()
            }
            6 -> {
                val model = target as ProfileFragmentModel
                val similarities = value as String
                // The value becomes the text of a successful similarities state.
                model.similaritiesState = SimilaritiesState.Success(similarities)
            }
            7 -> {
                val handler = target as CommandErrorHandler
                val error = value as CommandError
                // The error is forwarded unchanged to the handler's invoke.
                handler.invoke(error)
            }
            8 -> {
                val adapter = target as HashtagAdapter
                val error = value as CommandError
                Timber.d("Failed to query for hashtags: " + error.message)
                adapter.onFetchFail(error)
            }
            9 -> {
                val attachment = target as ImageAttachment
                // Like the fallback branch, this ignores value and opens a gallery from the
                // target's image URL.
                ViewImageGalleryDialog.createUsingUrl(attachment.imageUrl).show()
            }
            10 -> {
                val fragment = target as HashtabFragment
                val query = value as String
                // The search is scoped to the id of the space in the hashtab model, with value as
                // the query.
                SearchFragment.create(fragment.hashtabModel().space.id, query).show()
            }
            11 -> {
                val callback = target as SelectionCallback
                val group = value as CheckboxGroup
                // The callback receives the selected checkbox and its dataTag as a string.
                MNCallback.safeInvoke(
                    callback,
                    group.selectedCheckbox,
                    group.selectedCheckbox.model.dataTag.toString()
                )
            }
            else -> {
                // Any tag other than 0 to 11 lands here, so such a tag must be paired with a
                // CourseItemCard target.
                val card = target as CourseItemCard
                ViewImageGalleryDialog.createUsingUrl(card.post.mainImageUrl).show()
            }
        }
    }
}
