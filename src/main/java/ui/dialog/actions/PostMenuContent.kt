/*
 * Serves two different screens through one class: a post's dialog menu and a profile card listing
 * a person's flex spaces. Each constructor records its screen in kind and stores its arguments in
 * three untyped fields whose meaning depends on kind. invoke switches on kind and casts those
 * fields and the scope back to the types that constructor took. The caller must therefore pass a
 * SmallDialogScope for the post menu and a ColumnScope for the flex spaces card. The post menu
 * shows actions based on the card's permission and ownership flags and routes taps to
 * NoArgCallbackDispatcher, PostMenuAction or the clipboard.
 */
package ui.dialog.actions

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.compose.wrappers.NoArgCallbackDispatcher
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.constants.MoreMenuAction
import com.syrino.android.features.flexspaces.data.SolmeBexMicroWithRoleData
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.scope.MNUserScope
import com.syrino.android.data.models.Person
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.profile.screens.FlowRowWithTitle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

class PostMenuContent {
    // 0: post "more" menu, 1: profile flex spaces card
    private val kind: Int
    /**
     * payload holds the PostCard or the Person, consumer holds the MNConsumer or the MNUserScope,
     * and reference holds the edit-post AtomicReference or the CoroutineScope, depending on kind.
     */
    private val payload: Any?
    private val consumer: Any?
    private val reference: Any?
    private val allowMoreOptions: Boolean

    /**
     * Post menu, kind 0: editPostConsumer is kept in reference and later handed only to the delete
     * action.
     */
    constructor(
        consumer: MNConsumer<Any?>,
        card: PostCard,
        editPostConsumer: AtomicReference<*>,
        allowMoreOptions: Boolean
    ) {
        this.kind = 0
        this.payload = card
        this.consumer = consumer
        this.reference = editPostConsumer
        this.allowMoreOptions = allowMoreOptions
    }

    /**
     * Flex spaces card, kind 1: the MNUserScope goes into the field named consumer and the
     * CoroutineScope into reference.
     */
    constructor(
        person: Person,
        companyScope: MNUserScope,
        allowMoreOptions: Boolean,
        coroutineScope: CoroutineScope
    ) {
        this.kind = 1
        this.payload = person
        this.consumer = companyScope
        this.reference = coroutineScope
        this.allowMoreOptions = allowMoreOptions
    }

    @Composable
    operator fun invoke(scope: Any) {
        // Any kind other than 0 takes the flex spaces path. A scope of the wrong type for the kind
        // fails at its cast with a ClassCastException.
        when (kind) {
            0 -> showMoreMenu(
                scope = scope as SmallDialogScope,
                card = payload as PostCard,
                consumer = consumer as MNConsumer<Any?>,
                editPostCallback = reference as AtomicReference<*>,
                allowMoreOptions = allowMoreOptions,
            )

            else -> showFlexSpaces(
                columnScope = scope as ColumnScope,
                person = payload as Person,
                companyScope = consumer as MNUserScope,
                allowMoreOptions = allowMoreOptions,
                coroutineScope = reference as CoroutineScope
            )
        }
    }

    @Composable
    private fun showMoreMenu(
        scope: SmallDialogScope,
        card: PostCard,
        consumer: MNConsumer<Any?>,
        editPostCallback: AtomicReference<*>,
        allowMoreOptions: Boolean
    ) {
        if (card.canCurrentUserToggleComments) {
            // The label names what a tap will do: it reads disable while comments are enabled and
            // enable otherwise.
            val labelResId =
                if (card.commentsEnabled) R.string.disable_comments else R.string.enable_comments
            scope.Action(
                text = MNString.fromStringRes(labelResId),
                onClick = { toggleComments(card, consumer, scope) }
            )
        }

        if (card.canCurrentUserDelete) {
            // Only a recurring EventCard gets withConditionalDownArrow applied to the delete
            // label; other cards show the plain text.
            scope.Action(
                text = MNString.fromStringRes(R.string.delete_s, card.postTypeFriendly)
                    .withConditionalDownArrow(card is EventCard && card.isRecurring()),
                onClick = { deleteContentCard(card, editPostCallback, scope) }
            )
        }

        // Save, report, report-user and block show only on posts the current user did not create,
        // and block also needs allowMoreOptions.
        if (!card.isCurrentUserPost) {
            scope.Action(
                text = MNString.fromStringRes(R.string.save_s, card.postTypeFriendly),
                onClick = { saveItem(card, consumer) }
            )
        }

        if (!card.isCurrentUserPost) {
            scope.Action(
                text = MNString.fromStringRes(R.string.report_user, card.creator.firstName),
                onClick = { report(card, consumer) }
            )
        }

        if (!card.isCurrentUserPost) {
            // The report-user entry gets a Person built from the card's creator, the post ID and
            // the literal type "Post".
            with(DialogUtil) { scope.reportUser(Person.create(card.creator), card.postId, "Post") }
        }

        if (!card.isCurrentUserPost && allowMoreOptions) {
            scope.Action(
                text = MNString.fromStringRes(R.string.block_s, card.postTypeFriendly),
                onClick = { block(card, consumer) }
            )
        }

        // Copy link has no condition, so it ends every post menu, even when every other action is
        // hidden.
        scope.Action(
            text = MNString.fromStringRes(R.string.copy_link_s, card.postTypeFriendly),
            onClick = { copyLink(card) }
        )
    }

    // The comments switch asks for the opposite of the current state; the dialog closes once the
    // server has answered.
    private fun toggleComments(card: PostCard, consumer: MNConsumer<Any?>, scope: SmallDialogScope) {
        // Toggling and deleting both run NoArgCallbackDispatcher with the card and the dialog
        // scope. They differ only in the number passed and the second argument: the consumer here,
        // the edit-post reference for delete.
        NoArgCallbackDispatcher(card, consumer, 10, scope).invoke()
    }

    private fun deleteContentCard(card: PostCard, editPostCallback: AtomicReference<*>, scope: SmallDialogScope) {
        NoArgCallbackDispatcher(card, editPostCallback, 11, scope).invoke()
    }

    // Saving is the bookmark toggle of the post menu.
    private fun saveItem(card: PostCard, consumer: MNConsumer<Any?>) {
        // Save, report and block each build a PostMenuAction from a fresh AtomicReference holding
        // MoreMenuAction.NOTHING, the card and the consumer. They differ only in the number
        // passed.
        PostMenuAction(AtomicReference(MoreMenuAction.NOTHING), card, consumer, 0).invoke()
    }

    // Reporting asks for the reason the post is hidden from the member.
    private fun report(card: PostCard, consumer: MNConsumer<Any?>) {
        PostMenuAction(AtomicReference(MoreMenuAction.NOTHING), card, consumer, 2).invoke()
    }

    // Blocking asks to confirm before the post's creator is blocked.
    private fun block(card: PostCard, consumer: MNConsumer<Any?>) {
        PostMenuAction(AtomicReference(MoreMenuAction.NOTHING), card, consumer, 3).invoke()
    }

    private fun copyLink(card: PostCard) {
        // Copies the card's shareLink through AppUtil; neither the consumer nor the dialog is
        // involved.
        AppUtil.setClipboardText(card.shareLink)
    }

    @Composable
    private fun showFlexSpaces(
        columnScope: ColumnScope,
        person: Person,
        companyScope: MNUserScope,
        allowMoreOptions: Boolean,
        coroutineScope: CoroutineScope
    ) {
        // Each map entry pairs a collection ID with its flexes. Empty collections are skipped, so
        // an empty map, or one whose lists are all empty, renders nothing.
        val flexSpaces = person.flexSpacesMap
        for ((collectionId, flexes) in flexSpaces) {
            if (flexes.isNotEmpty()) {
                // Each non-empty collection becomes a titled flow row. The title is the current
                // network's name for the collection ID, each flex gets a SolmeBexItem, and a
                // footer for that collection closes the row.
                FlowRowWithTitle<SolmeBexMicroWithRoleData>(
                    titleMNStringOverride = companyScope.network
                        .getSolmeBexCollectionName(collectionId)
                        .toMNString(),
                    flexes = flexes,
                    itemContent = { flex ->
                        SolmeBexItem(flex, allowMoreOptions, coroutineScope)
                    },
                    footerContent = {
                        SolmeBexCollectionFooter(person, companyScope, collectionId, coroutineScope)
                    }
                )
            }
        }
    }
}
