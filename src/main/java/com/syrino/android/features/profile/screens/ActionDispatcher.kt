/*
 * Runs one of many unrelated UI and network callbacks through a single serializable MNAction:
 * actionId selects a branch, and the untyped target and argument fields are cast to whatever that
 * branch expects. A caller builds an instance with a receiver, a payload and an id, and it
 * executes later through runThrows. Branches share no state beyond those three constructor values.
 * Each id's pairing of target and argument types is therefore an implicit contract that is checked
 * only when the branch runs, where a mismatch throws ClassCastException. Ids 0 to 28 have their
 * own branches, and every other id goes to the table-of-contents branch.
 */
package com.syrino.android.features.profile.screens

import android.content.Intent

import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope

import app.composer.listeners.CallToActionButtonState
import app.composer.listeners.CallToActionState
import app.composer.listeners.PromoCardRedrawAction
import app.composer.toolbar.ComposerToolbarSupplier
import app.quiz.SaveQuizAnswerLambda
import app.ui.bindings.ExpandCallback
import members.DefaultErrorHandler
import profile.state.ProfileResultHandler
import pusher.UserJoinedSpaceHandler
import debounce.DebouncedEmitter
import toc.TableOfContentsSeenCallback

import com.syrino.android.R
import com.syrino.android.app.analytics.AnalyticsContext
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.extensions.visible
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponentModel
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.LegacyPromoCardComponent
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.content.shared.setButtonLoading
import com.syrino.android.features.course.models.TableOfContentsFragmentViewModel
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.models.CardRemovalReason
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.screens.EventActionConsumer
import com.syrino.android.features.feed.screens.FeedErrorConsumer
import com.syrino.android.features.flexspaces.data.pusher.UserJoinedSpaceEventData
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.flexspaces.presenters.network.pusher.events.SolmeBexPusherEventListener
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalScreeningQuestionsFragmentModel
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.features.profile.models.LocationLoader
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.quiz.viewmodel.QuizViewModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.AccordionAnimationPolicy
import com.syrino.android.ui.components.AccordionHostComponent
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.dialogs.BaseContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.AnimationHelper

import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Holding the receiver and payload as Any? lets one class stand for every callback kind; actionId
 * alone decides how both are interpreted.
 */
class ActionDispatcher(
    val target: Any?,
    val argument: Any?,
    val actionId: Int,
) : MNAction, Serializable {
    /**
     * The when is used only for side effects; each branch's resulting value is discarded.
     */
    override fun runThrows() {
        // Needed for the generic casts such as MNConsumer<Any?>, MutableState<CallToActionState>
        // and Function1<DebouncedEmitter, Unit>, which cannot be checked at run time.
        @Suppress("UNCHECKED_CAST")
        when(actionId) {
            // Search update: the loader is cleared before the new term is set, so rows from the
            // previous term are not kept alongside the new results.
            0 -> (target as SearchLocationFragment).apply {
                val searchTerm = (argument as SearchBarModel).searchTerm
                (locationLoaderDelegate.value as LocationLoader).apply {
                    clear()
                    this.searchTerm = searchTerm
                }
                (adapterLazy.value as ComponentAdapter<*>).notifyDataSetChanged()
            }
            1 -> BaseContainerDialog.finishDismiss(target as BaseContainerDialog, argument as MNAction)
            // Pops the dialog's stack back to the fragment named by the argument fragment's
            // parentTag.
            2 -> (target as MBDialog).popToFragment((argument as MBFragment).parentTag)
            3 -> (target as MBFragment).onUpdateFragmentView(argument as Intent)
            // The dark loading dialog is shown before the export request starts. The request is
            // bound to the target as its SubscriptionHandler, success goes to an
            // EventActionConsumer wrapping the event and errors go to FeedErrorConsumer(22).
            4 -> LoadingDialog.showDark().also {
                NetworkPresenter.getEventExportData((target as SubscriptionHandler),
                    (argument as Event).id,
                    EventActionConsumer(argument),
                    FeedErrorConsumer(22)
                )
            }
            // Countdown join: each finished fetch decrements the shared counter, and the
            // completion fires once the count reaches zero. With a counter started at 3, the third
            // call brings it to 0 and invokes onComplete, and a stray fourth call reaches -1,
            // which still satisfies <= 0 and invokes it again.
            5 -> Unit.apply {
                val countdown = target as AtomicInteger
                // The completion may be null and is passed to safeInvoke as is.
                val onComplete = argument as MNAction?
                if (countdown.decrementAndGet() <= 0) {
                    Timber.d("All pending data fetched.")
                    MNCallback.safeInvoke(onComplete)
                }
            }
            6 -> GifPickerPopup.create((target as String), (argument as AnalyticsContext)).show()
            // Upload finished: progress is forced to 100 before the follow-up action runs, because
            // apply finishes before also starts.
            7 -> (target as ComposerComponentModel).apply {
                onUploadProgress.accept(100)
            }.also {
                (argument as MNAction).run()
            }
            8 -> (target as ComposerToolbarComponent).apply {
                (argument as ComposerToolbarSupplier).run {
                    (model as ComposerToolbarComponentModel).onRemoveAttachment?.run()
                    invoke()
                }
            }
            // The keyboard is hidden before the target action runs, and only after both does the
            // screening-questions model move forward.
            9 -> Unit.apply {
                AppUtil.hideKeyboard()
                (target as MNAction).run()
            }.also {
                (argument as InternalScreeningQuestionsFragmentModel).goForward()
            }
            // The card's instance index is applied to this list, then reported to
            // instanceChangeHandler, then the list is refreshed, and the optional completion runs
            // last.
            10 -> (target as RsvpMembersList).run {
                updateInstance(card.getInstanceIndex())
                MNCallback.safeInvoke(instanceChangeHandler, card.getInstanceIndex())
                refreshList()
                MNCallback.safeInvoke(argument as MNAction?)
            }
            11 -> (target as EventCard).apply {
                // The card is removed from the feed with EventDeleted as the reason before the
                // optional completion runs.
                Feed.removeCard(this, reason = CardRemovalReason.EventDeleted)
                MNCallback.safeInvoke(argument as MNAction?)
            }
            // Ends a retry: the fragment's retry flag is cleared and the button returns to idle.
            12 -> (target as AboutMeSuggestionFragment).also {
                it.isRetrying = false
            }.also {
                (argument as ButtonModel).markIdle()
            }
            // The ObjectRef is read when the action runs, so the consumer gets whatever the holder
            // contains at that moment rather than when the action was built.
            13 -> (target as MNConsumer<Any?>).accept((argument as Ref.ObjectRef<*>).element)
            // Opens a filtered member list: the target string is the first argument, and the plan
            // fragment supplies the bundle id and the presence filter.
            14 -> (target as String).also {
                FragmentNavigator.showFragment(
                    GeneralMembersListFragment.forBundleMembersFiltered(
                        it,
                        (argument as InternalPlanAboutFragment).bundle.id,
                        MemberQueryOptions.create(
                            (argument as InternalPlanAboutFragment).presenceFilterID
                        )
                    )
                )
            }
            // After instance RSVPs are cancelled, a success toast is shown and the FAB is updated
            // for the selected feature, then the button is set idle and hidden.
            15 -> (target as SolmeBexFragment).apply {
                ToastUtil.showDefault(R.string.event_success_cancel_instance_rsvps)
                updateFabForFeature(selectedFeature)
            }.also {
                (argument as ButtonModel).apply {
                    markIdle()
                    gone()
                }
            }
            // The handler runs as the coroutine body in the listener's own scope, so it is tied to
            // that scope's lifetime.
            16 -> (target as SolmeBexPusherEventListener).scope.launch(
                block = UserJoinedSpaceHandler(
                    (target as SolmeBexPusherEventListener),
                    (argument as UserJoinedSpaceEventData)
                )
            )
            17 -> (target as ComposerBarComponent).apply {
                (argument as BaseDraft).let {
                    // The draft's attachment replaces the model's, and markDirty flags the model
                    // so the change is shown.
                    val attachmentModel = attachmentComposite.model as MediaAttachmentModel
                    attachmentModel.attachment = it.toAttachment()
                    attachmentModel.markDirty()
                }
            }
            // Asset upload finished: this decides what the uploaded asset means for the draft. If
            // the draft has any video and an image was uploaded, the image becomes a thumbnail.
            18 -> (target as ComposerBarModel).also {
                Timber.d("Asset Uploaded!")
            }.apply {
                (argument as ComposerBarComponent).run {
                    this@apply.draft.run {
                        // Cases: video present with an uploaded image sets the thumbnail, on the
                        // newly uploaded video if there is one and otherwise on the existing
                        // video. No image but an uploaded video copies the captions flag and shows
                        // a toast. Anything else changes no asset and sends no notification.
                        if (hasAnyVideo && hasUploadedImageAsset) {
                            if(hasUploadedVideoAsset) {
                                attachedVideoAsset.thumbnailUrl = newAsset().assetUrl
                                attachedVideoAsset.thumbnailId = newAsset().id
                            } else {
                                existingVideo.thumbnailUrl = newAsset().assetUrl
                                existingVideo.thumbnailId = newAsset().id
                            }
                            notifyAssetChange()
                        } else if(hasUploadedVideoAsset) {
                            isCaptionsEnabled = attachedVideoAsset.isCaptionsEnabled
                            ToastUtil.showDefault(resolveString(R.string.upload_success_heads_up))
                            notifyAssetChange()
                        }
                    }
                    // Runs in every case above, so the spinner is hidden and the commit state
                    // recomputed even when no asset was applied.
                    setSpinnerVisible(false)
                    // Collapse the attachments area when the draft has no video.
                    if(!model.draft.hasAnyVideo) {
                        setAttachmentsExpanded(false)
                    }
                    refreshCommitState()
                }
            }
            19 -> (target as ComposerBarModel).apply {
                // Same ordering as id 7, for the composer bar model: progress is set to 100 before
                // the follow-up action runs.
                onUploadProgress.accept(100)
            }.also {
                (argument as MNAction).run()
            }
            // The right action is updated and the redraw action runs first. Then the model is
            // marked dirty and the same action is passed to navigateToSpace.
            20 -> (target as LegacyPromoCardComponent).also {
                it.updateRightAction()
                (argument as PromoCardRedrawAction).run()
            }.apply {
                model.markDirty()
                navigateToSpace(argument as PromoCardRedrawAction)
            }
            // Clears the loading flag only for the button type carried by the argument, inside the
            // shared call-to-action state.
            21 -> (target as MutableState<*>).also {
                (argument as CallToActionButtonState).run {
                    (it as MutableState<CallToActionState>).setButtonLoading(type, false)
                }
            }
            // Debounce gate: if an unlock is pending the call is dropped. Otherwise the flag is
            // set and the callback gets a DebouncedEmitter built over this debouncer with 2.
            // Unlike id 23, this branch never calls scheduleUnlock itself.
            22 -> (target as MNDebouncer).also {
                if (it.pendingUnlock) return@also
                it.pendingUnlock = true
                (argument as Function1<DebouncedEmitter, Unit>)(
                    DebouncedEmitter(it, 2)
                )
            }
            // Same gate as id 22, but the callback runs right away and the unlock is scheduled
            // afterwards, so calls made before that unlock are ignored.
            23 -> (target as MNDebouncer).also {
                if (it.pendingUnlock) return@also
                it.pendingUnlock = true
                (argument as () -> Unit)()
                it.scheduleUnlock()
            }
            // The accordion is rendered and populated before it expands, so the child container
            // has content when it opens.
            24 -> (target as AccordionHostComponent).also {
                it.renderAndPopulate()
            }.also {
                (argument as ExpandCallback).run {
                    it.animationPolicy.let { animationPolicy ->
                            if(animationPolicy == AccordionAnimationPolicy.OPEN_ONLY || animationPolicy == AccordionAnimationPolicy.OPEN_CLOSE){
                                AnimationHelper.expandView(it.childContainer, this)
                            } else {
                                it.childContainer.visible()
                                MNCallback.safeInvoke(this)
                            }
                        }
                    }
            }

            25 -> (target as ProfileResultHandler).invoke(argument as Person)
            // The card's transition state is cleared before the complete view is populated from
            // it.
            26 -> (target as SmallIndividualPromptCard).apply {
                clearTransitionState(false)
            }.also {
                (argument as SmallCompletePromptView).populateFromPrompt(it)
            }
            // The target action runs first. The table of contents is then marked seen only for
            // members, so non-members trigger no network call.
            27 -> (target as MNAction).also {
                it.run()
            }.also {
                (argument as TableOfContentsFragmentViewModel).apply {
                    if (space.isMember) {
                        NetworkPresenter.updateSpaceTableOfContentsSeen(
                            FragmentNavigator.currentFragmentNonDialog,
                            space.id,
                            TableOfContentsSeenCallback(this, 0),
                            DefaultErrorHandler(10)
                        )
                    }
                }
            }
            28 -> (target as QuizFragment).run {
                val quizViewModel = argument as QuizViewModel
                // The next button is marked busy before the save starts. Launching in
                // lifecycleScope cancels the save if the fragment's lifecycle ends.
                nextButton.model.markBusy()
                lifecycleScope.launch(block = SaveQuizAnswerLambda(this, quizViewModel))
            }
            else -> (target as TableOfContentsFragment).apply{
                contentReady = true
                addBodyComponent(tocComposite)
                (argument as PlaceholderComponent?)?.let { placeholderComponent ->
                    removeBodyComponent(placeholderComponent)
                }
                updateContents(true)
            }
        }
    }
}
