/*
 * Renders one comment row with attribution header, HTML text, one media attachment, a
 * video-processing progress bar, a reactions bar and an action bar. The child components are
 * created once as fields and attached to included layouts in onInitializeLayout. onPopulateView
 * copies the comment's data into their models and renders them, and onRenderLayout sets margins,
 * background and text colors depending on parent or reply and on the card's contrast style.
 * Gestures are forwarded to CommentModel signal methods, which invoke whatever listeners the owner
 * registered. Reaction updates from the event bus go through refreshReactions and touch only the
 * reactions bar.
 */
package com.syrino.android.features.detail.comments.components

import android.graphics.drawable.ColorDrawable
import android.view.View

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.databinding.ComponentCommentBinding
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.visible
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.features.content.shared.AttributionComponent
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.media.attachments.video.styles.CommentVideoAttachmentComponentStyle
import com.syrino.android.features.media.progress.ProgressBarComponent
import com.syrino.android.features.media.progress.ProgressBarModel
import com.syrino.android.features.reactions.components.ReactionsBarComponentWrapper
import com.syrino.android.features.reactions.data.CurrentUserEmojiReactionData
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.features.reactions.data.UserReactionsRepository
import com.syrino.android.features.reactions.models.ReactionsBarWrapperModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.AnimationHelper

class CommentComponent(
    model: CommentModel
) : BaseComponent<CommentComponent, CommentModel>(model)
{
    private val attributionComponent = AttributionComponent(AttributionModel())
    /**
     * The comment video style is set once at construction, so every video attachment shown in this
     * row uses it.
     */
    private val attachmentComposite = MediaAttachmentComposite(
        MediaAttachmentModel()
    ).apply {
        setVideoAttachmentComponentStyle(CommentVideoAttachmentComponentStyle())
    }
    private val progressBar = ProgressBarComponent(ProgressBarModel())
        .apply { withPaddingRes(R.dimen.padding_default) }
    private val reactionsBar = ReactionsBarComponentWrapper(ReactionsBarWrapperModel())

    /*
     * View Binding
     */

    val binding by AutoComponentViewBinding<ComponentCommentBinding>(this) { ComponentCommentBinding.bind(rootView) }

    /**
     * Toggles the busy state of the comment action bar
     */
    override fun onShowSpinner(busy: Boolean)
    {
        binding.commentAction.toggleBusy(busy)
    }

    /*
     * View Management
     */

    override fun getLayoutResource(): Int = R.layout.component_comment

    override fun onInitializeLayout(view: View)
    {
        // A long press on the row opens options. Returning true consumes the event.
        binding.root.setOnLongClickListener { model.signalOptionsClick(); true }

        progressBar
            .attachRootView(binding.progressBar.root)

        reactionsBar
            .attachRootView(binding.reactionsBar.root)
        // Tapping a reaction, long-pressing one and the add button all raise the same react icon
        // signal.
        reactionsBar.model.apply {
            onReactionClick = { model.signalReactIconClick() }
            onReactionLongClick = { model.signalReactIconClick() }
            onAddReactionClicked = { model.signalReactIconClick() }
        }

        attributionComponent
            .attachRootView(binding.commentAttribution.root)
        attributionComponent.model.apply { onAvatarAndTitleClickListener = MNConsumer { model.signalAttributionClick() } }

        attachmentComposite
            .attachRootView(binding.attachmentPreviewLayout.root)
        // The composite is sized for a single attachment and marked dirty so it redraws with the
        // theme context.
        attachmentComposite.model.apply {
            setThemeContext(themeContext)
            size = 1
            markDirty()
        }

        binding.commentAction.apply {
            onReactIconClickListener = MNConsumer { model.signalReactIconClick() }
            onReplyIconClickListener = MNConsumer { model.signalReplyIconClick() }
            onReplyClickListener = MNConsumer { model.signalReplyClick() }
            onOptionsClickListener = MNConsumer { model.signalOptionsClick() }
        }

        binding.commentText.apply {
            // Any link tap in the text is reported as a media click; the link itself is ignored.
            setOnLinkClickedListener { _, _ -> model.signalMediaClick() }
        }

        // Tied to the lifecycle. Reaction updates from the event bus for this comment refresh only
        // the reactions bar, with no full repopulate.
        collectOnLifecycle(MBApplication.eventBus.subscribe()) {
            // Only UpdateReactions is handled, and only when its commentId matches this row's
            // comment. Events for other comments are dropped.
            when (it)
            {
                is CommentEvent.UpdateReactions -> { if (it.commentId == model.comment.id) refreshReactions(it.reactions, it.currentUserReactions) }
            }
        }
    }

    override fun onPopulateView()
    {
        // While a video is processing, a translucent overlay (model.overlayColor, white_alpha40 by
        // default) covers the row. It is set back to null once processing ends.
        rootView.foreground =
            if (model.comment.isVideoProcessing)
                ColorDrawable(model.overlayColor.get(this)) else null

        progressBar.model.apply {
            toggleVisible(model.comment.isVideoProcessing)
            // The tick action re-reads isVideoProcessing, so the bar can hide when processing
            // finishes without a full repopulate.
            tickHandler = 300L to MNAction { toggleVisible(model.comment.isVideoProcessing) }
            markDirty()
        }

        attributionComponent.model
            .updateFromComment(model.comment)
            .markDirty()

        binding.commentText.apply {
            visible(model.comment.hasText)

            // The text is cleared when absent, so text from an earlier populate does not remain.
            if (model.comment.hasText)
            {
                setTextAsHtml(model.comment.text)
            }
            else
            {
                text = ""
            }
        }

        attachmentComposite.model.apply {
            toggleGone(!model.comment.hasAttachment)

            if (model.comment.hasAttachment)
            {
                attachment = model.comment.toAttachment()
                // Only video attachments get rounded corners.
                hasRoundedCorners = attachment is VideoAttachment
                // Only images forward taps as media clicks. Other attachment types have the
                // handler cleared, so a handler from a previous image does not linger.
                if (attachment is ImageAttachment)
                    setOnClickHandler { model.signalMediaClick() }
                else
                    setOnClickHandler(null)

                markDirty()
            }
        }
        // Runs even when the composite is gone, keeping its view in step with the model.
        attachmentComposite.renderAndPopulate()

        binding.commentAction.apply {
            // While the video is processing, the action bar gets no intercept handler.
            interceptClickListener = if (!model.comment.isVideoProcessing)
                model.onActionBarClickHandler else null
            setFromComment(model.comment)
        }

        reactionsBar.model.apply {
            reactions = model.getReactions()
            // The current user's reactions come from the repository keyed by COMMENT type and
            // comment id, not from the comment object.
            currentUserReactions = UserReactionsRepository.getReactionsByTypeAndId(TargetableType.COMMENT, model.comment.id)
        }
        reactionsBar.renderAndPopulate()

        // The left bar is made visible and glows from the network's link color to alto (durations
        // 1000 and 4000). Its end callback turns the flag off, so a later populate does not replay
        // the animation.
        if (model.animateHighlight)
        {
            binding.leftBar.alpha = 1f
            Network.current().theme.linkColor.get(this).let { fromColor ->
                resolveColor(R.color.alto_solid).let { toColor ->
                    AnimationHelper.popGlow(
                        binding.leftBar, fromColor, toColor, 1000, 4000
                    ) { model.toggleHighlight(false) }
                }
            }
        }
    }

    override fun onRenderLayout()
    {
        when
        {
            // A parent row has zero root margins and a hidden left bar (alpha 0). A reply is
            // indented and shows a left bar colored by contrast style. The root id differs between
            // the two cases.
            model.comment.isParent ->
            {
                binding.root.id = R.id.root_comment_parent

                binding.root.setMargins(left = 0, right = 0)

                binding.commentContent.setMarginsRes(left = R.dimen.comment_parent_content_margin)

                binding.leftBar.apply {
                    alpha = 0f
                    setMarginsRes(left = R.dimen.comment_margin, right = R.dimen.comment_left_bar_margin_end)
                }
            }

            else ->
            {
                binding.root.id = R.id.root_comment_reply

                binding.root.setMarginsRes(left = R.dimen.comment_reply_margin_start, right = R.dimen.comment_margin)

                binding.commentContent.setMarginsRes(left = R.dimen.comment_margin)

                binding.leftBar.apply {
                    setBackgroundColor(resolveColor(
                        when (model.comment.card.contrastStyle)
                        {
                            // THEME and ON_IMAGE share a translucent bar color; DEFAULT uses solid
                            // alto.
                            ContrastStyle.THEME,
                            ContrastStyle.ON_IMAGE -> R.color.background_default_alpha70
                            ContrastStyle.DEFAULT  -> R.color.alto_solid
                        }
                    ))
                    alpha = 1f

                    setMarginsRes(left = R.dimen.padding_default, right = R.dimen.padding_default)
                }
            }

        }

        // Rows by the original poster are tinted with the card's nonFillableItemsColor at
        // light-background transparency. Other rows get a fully transparent color.
        val color = model.comment.card.let { card ->
            if (!model.comment.isOriginalPoster)
                MNColor.black_alpha0
            else
                card.nonFillableItemsColor.toLightBackgroundTransparency()
        }

        // Parents get a flat color. Replies keep the ripple drawable and have the tint painted
        // onto it.
        binding.root.apply {
            if (model.comment.isParent)
                setBackgroundColor(color)
            else
            {
                setBackgroundResource(R.drawable.background_medium_grey_ripple)
                this.paintBackground(color)
            }
        }

        // Links follow the theme only under DEFAULT, and there only as model.themeContext decides;
        // THEME text uses the theme's on-button color.
        when(model.comment.card.contrastStyle)
        {
            ContrastStyle.DEFAULT  ->
            {
                binding.commentText.apply {
                    setTextColorRes(R.color.text_primary_color)
                    useThemeForLinks(model.themeContext)
                }
            }

            ContrastStyle.THEME    ->
            {
                binding.commentText.apply {
                    setTextColor(themeContext.textOnButtonColor)
                    useThemeForLinks(false)
                }
            }

            ContrastStyle.ON_IMAGE ->
            {
                binding.commentText.apply {
                    setTextColorRes(R.color.text_primary_color)
                    useThemeForLinks(false)
                }
            }
        }

        // The progress bar color follows the theme's link color.
        progressBar.model.progressColor = themeContext.linkColor
    }

    /*
     * API Implementation
     */

    /** Shows the reply icon filled while this comment is the one being replied to. */
    fun setIsActiveReply(active: Boolean)
    {
        binding.commentAction.toggleReplyFill(active)
    }

    /**
     * Updates only the reactions bar model and marks it dirty. model.comment is unchanged, so the
     * next onPopulateView resets the reactions to comment.reactions.
     */
    fun refreshReactions(reactions: List<EmojiReactionData>, currentUserReactions: List<CurrentUserEmojiReactionData>)
    {
        reactionsBar.model.apply {
            this.reactions = reactions
            this.currentUserReactions = currentUserReactions
        }.markDirty()
    }
}
