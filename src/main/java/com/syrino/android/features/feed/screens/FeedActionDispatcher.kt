/*
 * Turns an integer action type into one piece of work on an untyped target, so a single
 * serializable MNAction class can serve as many different callbacks. runThrows switches on
 * actionType, casts target to the type that case expects and calls into it; if the pair does not
 * match, the cast throws a ClassCastException. Case 0 builds the filter and sort panels of a
 * FeedQueryFragment and wires two CheckboxGroups back to that fragment through FeedQueryCallback.
 * Most other cases pass a click, refresh or dismissal on to one or two calls on the target. Any
 * value with no listed case falls to the last branch, which expects a ChecklistItemComponent.
 */
package com.syrino.android.features.feed.screens

import app.actions2.DispatchingAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ViewImageDialogBinding
import com.syrino.android.extensions.gone
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.features.feed.compose.screens.contextualfeed.ComposeContextualFeedViewModel
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.video.VideoAttachmentModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalAlertPendingApprovalOnlyFragmentModel
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.features.welcomechecklist.components.WelcomeChecklistComposite
import com.syrino.android.features.welcomechecklist.components.WelcomeDetailComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemComponent
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.CheckboxGroupSelectionMode
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.BackNavigationAction
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import app.dispatch16.DispatchConsumer
import timber.log.Timber
import app.composer.toolbar.ComposerToolbarSupplier
import app.ui.widgets.TextModelFactory
import java.io.Serializable

/**
 * target and actionType must be chosen as a pair, because actionType alone decides which cast
 * runThrows performs. Java serialization of an instance also serializes target, so it succeeds
 * only when target's runtime type is serializable too.
 */
class FeedActionDispatcher(val target: Any, val actionType: Int) : MNAction, Serializable {

    /**
     * Every branch does its work directly on the caller's thread and posts nothing. Several
     * branches touch views, dialogs or adapters, so the caller must run this where those may be
     * changed.
     */
    override fun runThrows() {
        when (actionType) {
            0 -> {
                (target as FeedQueryFragment).apply {
                    // The panels are built only when the space offers both filters and sorts. If
                    // either list is missing, nothing is added to either container and the user
                    // sees an error instead.
                    if (space.feedFeature.hasFeedFilters() &&
                        space.feedFeature.hasFeedSorts()) {

                        //synchronize initial state
                        filter.synchronize(space)

                        //set the filter options
                        val filterContainer = filterContainer

                        // Only Network spaces get this centered note and a 20dp gap, so for them
                        // the filter title is not the first child of the container.
                        if (space is Network) {
                            //add a centered note for networks
                            val text = TextModelFactory.create(2132017809).apply {
                                color = MNColor.textTertiaryColor
                                horizontalAnchor = HorizontalAlignment.CENTER
                                text = MNString.fromStringRes(2131952488)
                            }

                            val textComponent = TextComponent(text)

                            filterContainer.addChild(textComponent)
                            filterContainer.addChild(DividerComponent.spaceDivider20dp())
                        }

                        //add filter title
                        val filterTitle = TextModelFactory.create(2132017819).apply {
                            color = MNColor.textPrimaryColor
                            text = MNString.fromStringRes(2131952486)
                        }

                        val filterTitleComponent = TextComponent(filterTitle)
                        filterTitleComponent.withBottomMarginRes(2131166211)
                        filterContainer.addChild(filterTitleComponent)
                        filterContainer.addChild(DividerComponent.spaceDivider10dp())

                        //add filter options
                        val filterComponents = ArrayList<BaseComponent<CheckBoxComponent, CheckBoxModel>>()
                        // Each server filter gets one checkbox, added in the server's order. A box
                        // starts checked when the synchronized filter already holds that filter's
                        // id, and it carries the feedFilter object itself as its data tag.
                        for (feedFilter in space.feedFeature.feedFilters) {
                            val filterComponent = CheckBoxComponent(CheckBoxModel())
                            filterComponent.model
                                .setText(feedFilter.name)
                                .toggleChecked(filter.hasFilter(feedFilter.id))
                                .setDataTag(feedFilter)
                                .setStyle(CheckBoxModel.Style.CHECK)

                            // Networks use the fixed network color style. Any other space themes
                            // the box from the space itself through setThemeContext before the
                            // SPACE color style is applied.
                            if (space is Network) {
                                filterComponent.model
                                    .setColorStyle(CheckBoxModel.ColorStyle.NETWORK)
                            } else {
                                filterComponent.model
                                    .setThemeContext(space)
                                    .setColorStyle(CheckBoxModel.ColorStyle.SPACE)
                            }

                            // The same instance goes into the group's list and into the container.
                            // Both must hold the same object, or toggles made through the group
                            // would not show in the displayed box.
                            filterComponent.let { filterComponents.add(it) }
                            filterContainer.addChild(filterComponent)
                        }

                        //create a checkbox group to manage intent of the underlying components
                        val checkboxGroup = CheckboxGroup(filterComponents)
                        // MULTI allows any number of filters to be checked, including none.
                        // Toggles are reported to this fragment through FeedQueryCallback with
                        // type 2. The group is kept in filterCheckboxGroup so the fragment holds a
                        // handle to it after this method returns.
                        checkboxGroup.selectionMode = CheckboxGroupSelectionMode.MULTI
                        checkboxGroup.setToggleHandler(FeedQueryCallback(this, 2))
                        filterCheckboxGroup = checkboxGroup

                        //set the sort options
                        val sortContainer = sortContainer

                        //add sort title
                        val sortTitle = TextModelFactory.create(2132017819).apply {
                            color = MNColor.textPrimaryColor
                            text = MNString.fromStringRes(2131954094)
                        }

                        val sortTitleComponent = TextComponent(sortTitle)
                        sortTitleComponent.withBottomMarginRes(2131166211)
                        sortContainer.addChild(sortTitleComponent)
                        sortContainer.addChild(DividerComponent.spaceDivider10dp())

                        //add sort options
                        val sortComponents = ArrayList<BaseComponent<CheckBoxComponent, CheckBoxModel>>()
                        // This defaults to 0, so when no sort matches filter.isSort, the first
                        // sort is preselected. If several match, the last match wins. For example,
                        // with sorts [A, B, C] and only B matching, initialSort becomes 1.
                        var initialSort = 0

                        for ((i, feedSort) in space.feedFeature.feedSorts.withIndex()) {
                            val sortComponent = CheckBoxComponent(CheckBoxModel())
                            sortComponent.model
                                .setText(feedSort.name)
                                .setDataTag(feedSort)
                                .setStyle(CheckBoxModel.Style.RADIO)

                            if (space is Network) {
                                sortComponent.model
                                    .setColorStyle(CheckBoxModel.ColorStyle.NETWORK)
                            } else {
                                sortComponent.model
                                    .setThemeContext(space)
                                    .setColorStyle(CheckBoxModel.ColorStyle.SPACE)
                            }

                            // Sort boxes are added to the container in the same order as
                            // sortComponents, so initialSort indexes both the group and what is
                            // shown.
                            sortContainer.addChild(sortComponent)
                            sortComponents.add(sortComponent)

                            if (filter.isSort(feedSort.id)) {
                                initialSort = i
                            }
                        }

                        // create a checkbox group to manage intent of the underlying components
                        val checkboxGroup2 = CheckboxGroup(sortComponents)
                        // SINGLE selection together with the RADIO style keeps one sort selected
                        // at a time. toggleIndex is called before setToggleHandler, so the
                        // preselection is applied while no handler is attached yet. The sort group
                        // reports to the fragment with type 0, which keeps its toggles apart from
                        // the filter group's type 2.
                        checkboxGroup2.selectionMode = CheckboxGroupSelectionMode.SINGLE
                        checkboxGroup2
                            .toggleIndex(initialSort)
                            .setToggleHandler(FeedQueryCallback(this, 0))
                        sortCheckboxGroup = checkboxGroup2

                        //update UI
                        updateFloatingBadge()

                        // The loading dialog is closed in both branches. In the error branch it is
                        // closed before the error dialog is shown.
                        LoadingDialog.close()
                    } else {
                        Timber.d("Filter and/or sort came back empty from the server")
                        LoadingDialog.close()
                        DialogUtil.showError(2131952382)
                    }
                }
            }
            // The target is another dispatcher. This branch logs and then calls that dispatcher's
            // run, so one action can chain into a second one.
            1 -> {
                (target as FeedActionDispatcher).apply {
                    Timber.d("Space Refreshed")
                    this.run()
                }
            }
            2 -> {
                (target as PostDetailAdapter).apply {
                    Timber.d("Comment Deleted")
                    // The whole list is redrawn, because this branch has no position for the
                    // deleted comment.
                    notifyDataSetChanged()
                }
            }
            3 -> {
                (target as PostDetailFragmentModel).apply {
                    // The model itself is told that its card changed. No argument says what
                    // changed.
                    notifyCardChanged()
                }
            }
            4 -> {
                (target as PostFragmentAction).apply {
                    this.run()
                }
            }
            5 -> {
                (target as BackNavigationAction).apply {
                    this.run()
                }
            }
            6 -> {
                (target as ViewImageDialogBinding).apply { 
                    // Only the spinner view changes here. The rest of the dialog binding is left
                    // as it is.
                    spinner.gone()
                }
            }
            7 -> {
                (target as ComposerComponentModel).apply { 
                    markDirty()
                }
            }
            8 -> {
                (target as ComposeContextualFeedViewModel).apply { 
                    // The pending flag is cleared before updateFloatingBadge(true) runs, so the
                    // badge update sees that no resume check is outstanding.
                    resumeCheckPending = false

                    updateFloatingBadge(true)
                }
            }
            9 -> {
                (target as ExternalLinkAttachmentDefaultComponent).apply { 
                    // A click handler on the model takes precedence. Only when there is none is
                    // the read event for the embedded link sent, and only then is the URL opened.
                    // Cases 10, 12 to 15, 18, 19, 22 and 23 repeat this same order for their own
                    // attachment types.
                    if (model.hasClickHandler()) {
                        model.signalClick()
                    } else {
                        model.externalLinkAttachment.sendReadEventForEmbeddedLink()
                        UrlUtil.handleUrl(model.externalLinkAttachment.url)
                    }
                }
            }
            10 -> {
                (target as ExternalLinkAttachmentSmallComponent).apply { 
                    if (model.hasClickHandler()) {
                        model.signalClick()
                    } else {
                        model.externalLinkAttachment.sendReadEventForEmbeddedLink()
                        UrlUtil.handleUrl(model.externalLinkAttachment.url)
                    } 
                }
            }
            11 -> {
                (target as ComposerToolbarSupplier).apply {
                    // The supplier is invoked only for its side effects. Its return value is
                    // discarded.
                    invoke()
                }
            }
            12 -> {
                (target as InternalLinkAttachmentDefaultComponent).apply { 
                    if (model.hasClickHandler()) {
                        model.signalClick()
                    } else {
                        model.internalLinkAttachment.sendReadEventForEmbeddedLink()
                        UrlUtil.handleUrl(model.internalLinkAttachment.url)
                    }
                }
            }
            13 -> {
                (target as InternalLinkAttachmentSmallComponent).apply { 
                    if (model.hasClickHandler()) {
                        model.signalClick()
                    } else {
                        model.internalLinkAttachment.sendReadEventForEmbeddedLink()
                        UrlUtil.handleUrl(model.internalLinkAttachment.url)
                    }
                }
            }
            14 -> {
                (target as PlanLinkAttachmentDefaultComponent).apply { 
                    if (model.hasClickHandler()) {
                        model.signalClick()
                    } else {
                        model.planLinkAttachment.sendReadEventForEmbeddedLink()
                        UrlUtil.handleUrl(model.planLinkAttachment.url)
                    }
                }
            }
            15 -> {
                (target as PlanLinkAttachmentSmallComponent).apply { 
                    if (model.hasClickHandler()) {
                        model.signalClick()
                    } else {
                        model.planLinkAttachment.sendReadEventForEmbeddedLink()
                        UrlUtil.handleUrl(model.planLinkAttachment.url)
                    }
                }
            }
            // case 16: the model's own super-call accessor (a compiler-made synthetic), never constructed by the app
            17 -> {
                (target as InternalOnboardingFooterModel).apply { 
                    // The footer model's next button goes back to its idle state. Nothing else in
                    // the footer model is changed.
                    markNextButtonIdle()
                }
            }
            18 -> {
                (target as PollLinkAttachmentDefaultComponent).apply { 
                    if (model.hasClickHandler()) {
                        model.signalClick()
                    } else {
                        model.pollLinkAttachment.sendReadEventForEmbeddedLink()
                        UrlUtil.handleUrl(model.pollLinkAttachment.url)
                    }
                }
            }
            19 -> {
                (target as PollLinkAttachmentSmallComponent).apply { 
                    if (model.hasClickHandler()) {
                        model.signalClick()
                    } else {
                        model.pollLinkAttachment.sendReadEventForEmbeddedLink()
                        UrlUtil.handleUrl(model.pollLinkAttachment.url)
                    }
                }
            }
            20 -> {
                (target as WebFragment).apply { 
                    // The flag is set first, so it is already true when the navigator's back
                    // handling reaches this fragment.
                    isExiting = true
                    FragmentNavigator.handleBackPressed()
                }
            }
            21 -> {
                (target as RsvpMembersFragment).apply {
                    // The list type falls back to YES when there is no current child, or when the
                    // child is not a RsvpMembersList. The menu receives this fragment wrapped with
                    // type 7 as its callback.
                    val listType = (getCurrentChildFragment() as? RsvpMembersList)?.rsvpType ?: RsvpResponse.YES
                    DialogUtil.showRsvpMembersListMoreMenu(card, listType, DispatchConsumer(this, 7))
                }
            }
            22 -> {
                (target as SpaceLinkAttachmentDefaultComponent).apply { 
                    if (model.hasClickHandler()) {
                        model.signalClick()
                    } else {
                        model.spaceLinkAttachment.sendReadEventForEmbeddedLink()
                        UrlUtil.handleUrl(model.spaceLinkAttachment.url)
                    }
                }
            }
            23 -> {
                (target as SpaceLinkAttachmentSmallComponent).apply { 
                    if (model.hasClickHandler()) {
                        model.signalClick()
                    } else {
                        model.spaceLinkAttachment.sendReadEventForEmbeddedLink()
                        UrlUtil.handleUrl(model.spaceLinkAttachment.url)
                    }
                }
            }
            24 -> {
                (target as DispatchingAction).apply {
                    // The target action itself is handed to PaymentController as the argument.
                    PaymentController.onBundleBuyOrCancel(this)
                }
            }
            25 -> {
                (target as VideoAttachmentModel).apply {
                    // The safe call does nothing when no removal callback has been set.
                    onRemoveAttachment?.run()
                }
            }
            26 -> {
                (target as WelcomeDetailComponent).apply {
                    // The detail is hidden and the current user's flag is cleared, so it also
                    // stays hidden after this screen.
                    model.toggleGone(true)
                    User.current().setShouldShowWelcomeChecklistDetail(false)
                }
            }
            27 -> {
                (target as WelcomeChecklistComposite).apply {
                    // The completion listener runs before the composite removes itself, while the
                    // composite is still attached.
                    model.onChecklistCompleteListener()
                    removeComponent(this)
                }
            }
            28 -> {
                 (target as AboutSolmeBexFragment).apply {
                     this.addBottomSpacer()
                 }
            }
            else -> {
                // 29
                (target as ChecklistItemComponent<*, *>).apply {
                    // The item updates its progress with this component and true.
                    model.item.updateProgress(this, true)
                }
            }
        }
    }
}
