package com.syrino.android.features.detail.comments.components

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Holds the comment plus optional listeners. The component calls the signal methods, which pass
 * this model on to the listener that was set.
 */
class CommentModel : BaseComponentModel<CommentModel>()
{
    /*
     * Attributes
     */

    private var attributionClickListener: MNConsumer<CommentModel>? = null

    /**
     * Starts as an empty comment, so the component can read it before a real one is assigned.
     */
    var comment: Comment = Comment.empty()

    private var mediaClickListener: MNConsumer<CommentModel>? = null

    private var optionsClickListener: MNConsumer<CommentModel>? = null

    private var reactIconClickListener: MNConsumer<CommentModel>? = null

    private var replyClickListener: MNConsumer<CommentModel>? = null

    private var replyIconClickListener: MNConsumer<CommentModel>? = null

    /**
     * Changed only through toggleHighlight. The component sets it back to false when the glow
     * ends.
     */
    var animateHighlight: Boolean = false
        private set

    /**
     * Used as the action bar's click interceptor, but not while the comment's video is processing.
     */
    var onActionBarClickHandler: MNResult<Boolean>? = null

    /**
     * Color of the overlay drawn over the whole comment while its video is processing.
     */
    var overlayColor: MNColor = MNColor.white_alpha40

    /*
     * Getters
     */

    fun getReactions(): List<EmojiReactionData> = comment.reactions

    /*
     * Functions
     */

    /**
     * Sets the click handler for click events on the comment attribution
     */
    fun setOnAttributionClickListener(handler: MNConsumer<CommentModel>) = also { attributionClickListener = handler }

    /**
     * Sets the click handler for click events on the comment media attachment
     */
    fun setOnMediaClickListener(handler: MNConsumer<CommentModel>) = also { mediaClickListener = handler }

    /**
     * Sets the click handler for click events on the comment options icon
     */
    fun setOnOptionsClickListener(handler: MNConsumer<CommentModel>) = also { optionsClickListener = handler }

    /**
     * Sets the click handler for click events on the comment react icon
     */
    fun setOnReactIconClickListener(handler: MNConsumer<CommentModel>) = also { reactIconClickListener = handler }

    /**
     * Sets the click handler for click events on the reply button
     */
    fun setOnReplyClickListener(handler: MNConsumer<CommentModel>) = also { replyClickListener = handler }

    /**
     * Sets the click handler for click events on the comment reply icon
     */
    fun setOnReplyIconClickListener(handler: MNConsumer<CommentModel>) = also { replyIconClickListener = handler }

    /*
     * Logic
     */

    /**
     * Signals an attribution click event, running the attribution click listener with this model
     */
    fun signalAttributionClick()
    {
        // Listeners are optional. Each signal hands the nullable listener to
        // MNCallback.safeInvoke.
        MNCallback.safeInvoke(attributionClickListener, this)
    }

    /**
     * Signals an media click event, running the media click listener with this model
     */
    fun signalMediaClick()
    {
        MNCallback.safeInvoke(mediaClickListener, this)
    }

    /**
     * Signals an options icon click event, running the options icon click listener with this model
     */
    fun signalOptionsClick()
    {
        MNCallback.safeInvoke(optionsClickListener, this)
    }

    /**
     * Signals an react icon click event, running the react icon click listener with this model
     */
    fun signalReactIconClick()
    {
        MNCallback.safeInvoke(reactIconClickListener, this)
    }

    /**
     * Signals an reply click event, running the reply click listener with this model
     */
    fun signalReplyClick()
    {
        MNCallback.safeInvoke(replyClickListener, this)
    }

    /**
     * Signals an reply icon click event, running the reply icon click listener with this model
     */
    fun signalReplyIconClick()
    {
        MNCallback.safeInvoke(replyIconClickListener, this)
    }

    /**
     * Returns this for chaining, like the setters.
     */
    fun toggleHighlight(animate: Boolean): CommentModel = also {
        animateHighlight = animate
    }
}
