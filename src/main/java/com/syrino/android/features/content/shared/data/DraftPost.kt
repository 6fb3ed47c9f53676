/*
 * Keeps the editable state of a post being written or edited (mention text, comments switch,
 * owning space, notify flag) on top of BaseDraft, and compares it with originalPost to decide
 * whether there are unsaved changes. Subclasses supply the original post, tag list, post type,
 * asset upload and commit. isDirty is worked out on demand, and refreshDirtyState must be called
 * after changes so that _isDirtyFlow observers see the new value. Before commit, validateMention
 * checks mentions against the owning space's members, and handlePostMoved asks the user to confirm
 * when an edit moves the post to another space.
 */
package com.syrino.android.features.content.shared.data

import com.linkedin.android.spyglass.mentions.MentionsEditable
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.SpaceType
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.content.posts.screens.MembersNotMentionedPopup
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.models.utils.MentionUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialog

abstract class DraftPost<T : PostCard> : BaseDraft()
{
    /**
     * The post being edited. isDirty and isCommentsEnabledDirty read it only while editing, but
     * isSpaceMoved and restoreOriginalTags read it in every case.
     */
    abstract var originalPost : T
    abstract val tagsList: List<Tag>

    var mentions = MentionsEditable(String.empty())
    var commentsEnabled: Boolean = true
    /**
     * An empty Tag means the post has no owning space. isSpaceMoved treats that as the current
     * network's id.
     */
    var owningSpaceTag: Tag = Tag.empty()
    var notifyAllMembers = false
    var hasAddedQuestionMark = false
    abstract var postType: String

    val hasOwningSpaceTag: Boolean get() = owningSpaceTag.isNotEmpty()

    val owningSpaceTagWithFallback: Tag get()
    {
        // Falls back to a new Tag.create() instead of returning the empty tag.
        return if (hasOwningSpaceTag) owningSpaceTag else Tag.create()
    }

    // Overrides
    // ---------------------------------------------------------------------------------------------

    override fun isDirty() : Boolean
    {
        var dirty = false
        // When editing, a change to the text, the attachments or the comments switch counts. A new
        // draft counts only non-blank text or attachment changes, so toggling commentsEnabled
        // alone keeps it clean.
        dirty = if (isEditing)
        {
            content != originalPost.postText
                    || isAttachmentDirty()
                    || isCommentsEnabledDirty()

        }
        else
        {
            content.isNotBlankOrNull() || isAttachmentDirty()
        }

        return dirty
    }

    // Public Methods
    // ---------------------------------------------------------------------------------------------

    fun updateTags(tags: List<Tag>)
    {
        // Each tag goes through addTag, so empty or non-ownable tags are skipped and the last
        // ownable tag in the list wins. For example, [spaceA, spaceB] with both ownable leaves
        // spaceB.
        tags.forEach { this.addTag(it) }
    }

    /**
     * The implementation uploads localFileInfo and reports through onSuccess or onError.
     */
    abstract fun attachAsset(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
        localFileInfo: LocalFileInfo
    )

    /**
     * The implementation saves the draft and passes the saved PostData to onSuccess.
     */
    abstract fun commit(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<PostData>,
        onError: MNConsumer<CommandError>
    )

    /**
     * Checks the mentioned ids against the members of the owning space.
     * Members that were not mentioned are reported through onSuccess with the dialog text,
     * request failures through onError.
     * */
    fun validateMention(
        handler: SubscriptionHandler,
        mentionsText: MentionsEditable,
        onSuccess: MNConsumer<String>,
        onError: MNConsumer<CommandError>)
    {
        // With no owning space there is nothing to check, so success is reported with empty text
        // and no request is sent.
        val spaceId = if (owningSpaceTag.isNotEmpty()) owningSpaceTag.id
        else
        {
            onSuccess.accept(String.empty())
            return
        }
        // The ids come from the mentionsText argument, not from the mentions field.
        val ids = MentionUtil.getMentionMemberIdsFromMentionsText(mentionsText)
        NetworkPresenter.validateMemberIdsForMention(
            handler,
            spaceId,
            ids,
            MNConsumer<ListData<MemberData?>?> { handleMentionList(onSuccess, it!!) },
            MNConsumer<CommandError> { handleMentionError(onError, it) })
    }

    fun isCommentsEnabledDirty(): Boolean
    {
        var dirty = false
        // A new draft has no original value to differ from, so it is never dirty here.
        dirty = if(isEditing)
        {
            commentsEnabled != originalPost.post.commentsEnabled
        }
        else false
        return dirty
    }

    /**
     * Asks for confirmation when the post was moved to another space, otherwise runs onSuccess.
     * */
    fun handlePostMoved(onSuccess: MNAction, onError: MNAction)
    {
        // In the dialog, Move runs onSuccess, while Cancel or dismissing runs onError.
        if (isSpaceMoved())
        {
            showPostMoveSpaceConfirmDialog(
                originalPost.owningSpaceTag.toSpaceType(),
                owningSpaceTag.toSpaceType(),
                owningSpaceTag.name,
                onSuccess,
                onError)
        }
        else
        {
            onSuccess.run()
        }
    }

    /**
     * Set local tag property to match post tag.
     * */
    open fun restoreOriginalTags() {
        // Because addTag ignores non-ownable tags, an original tag that is not an ownable space
        // leaves the current owningSpaceTag unchanged instead of restoring it.
        if (originalPost.owningSpaceTag.isNotEmpty())
        {
            addTag(originalPost.owningSpaceTag)
        }
        else
        {
            removeOwningSpaceTag()
        }
    }

    // Utilities
    // ---------------------------------------------------------------------------------------------

    fun refreshDirtyState()
    {
        // isDirty is not cached, so observers of _isDirtyFlow only see a change after this call.
        _isDirtyFlow.value = isDirty()
    }

    open fun addTag(tag: Tag)
    {
        // Empty or non-ownable tags are ignored and do not clear the current owner. Use
        // removeOwningSpaceTag to clear it.
        if (!tag.isEmpty() && tag.isNotEmpty() && tag.isOwnableSpaceType) owningSpaceTag = tag
    }

    fun removeOwningSpaceTag()
    {
        owningSpaceTag = Tag.empty()
    }

    // Internal
    // ---------------------------------------------------------------------------------------------

    private fun isSpaceMoved() : Boolean
    {
        // An empty tag on either side maps to the current network id. For example, original empty
        // and new empty means not moved, while original "s1" and new empty means moved when
        // editing. A new draft never counts as moved.
        val oldSpaceId =
            if (originalPost.owningSpaceTag.isEmpty()) Network.current().id
            else originalPost.owningSpaceTag.id
        val newSpaceId =
            if (owningSpaceTag.isEmpty()) Network.current().id
            else owningSpaceTag.id

        return isEditing && oldSpaceId != newSpaceId
    }

    private fun showPostMoveSpaceConfirmDialog(
        originalSpaceType: SpaceType?,
        destinationSpaceType: SpaceType?,
        destinationSpaceName: MNString,
        onAccept: MNAction,
        onCancel: MNAction)
    {
        val destination: MNString
        val confirm: MNString
        // Branch order matters. A move into the network uses the network strings with the original
        // type's silo name even when the types differ. A move within the same type names the
        // original type. Any other move names the destination type.
        when
        {
            destinationSpaceType == SpaceType.NETWORK ->
            {
                destination =
                    MNString.fromStringRes(
                        R.string.content_post_move_space_destination_network,
                        Network.current().getSiloName(originalSpaceType),
                    )
                confirm =
                    MNString.fromStringRes(R.string.content_post_move_space_confirm_network)
            }
            originalSpaceType == destinationSpaceType ->
            {
                destination =
                    MNString.fromStringRes(
                        R.string.content_post_move_space_destination_same_type,
                        Network.current().getSiloName(originalSpaceType),
                    )
                confirm = MNString.fromStringRes(
                    R.string.content_post_move_space_confirm,
                    destinationSpaceName,
                )
            }
            else ->
            {
                destination =
                    MNString.fromStringRes(
                        R.string.content_post_move_space_destination_diff_type,
                        Network.current().getSiloName(destinationSpaceType),
                    )
                confirm = MNString.fromStringRes(
                    R.string.content_post_move_space_confirm,
                    destinationSpaceName,
                )
            }
        }

        // Dismissing the dialog counts as cancel, so exactly one callback runs unless the dialog
        // never closes.
        SmallDialog(onDismiss = { onCancel.run() }) {
            Title(destination)
            Subtitle(confirm)
            GutterActions(
                MNString.fromStringRes(R.string.cancel),
                { onCancel.run() },
                MNString.fromStringRes(R.string.action_modal_text_primary_move),
                { onAccept.run() },
                SecondGutterStyle.Primary)
        }
            .show()
    }

    companion object
    {
        @JvmStatic
        fun handleMentionList(onSuccess: MNConsumer<String>, data: ListData<*>)
        {
            // An empty result means no member was left unmentioned, so empty text is reported and
            // no dialog appears.
            if (data.isEmpty())
            {
                onSuccess.accept(String.empty())
                return
            }

            // The items are cast unchecked to MemberData and copied into an ArrayList. The text
            // returned by showAppropriateDialog is what onSuccess receives.
            @Suppress("UNCHECKED_CAST") val peopleWithout = ArrayList(data.items as List<MemberData>)
            val preHighlightedText = MembersNotMentionedPopup.showAppropriateDialog(peopleWithout)
            onSuccess.accept(preHighlightedText)
        }

        @JvmStatic
        fun handleMentionError(onError: MNConsumer<CommandError>, error: CommandError)
        {
            // Errors are forwarded unchanged.
            onError.accept(error)
        }
    }
}
