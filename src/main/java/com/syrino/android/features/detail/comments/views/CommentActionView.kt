/*
 * A comment's action bar: it inflates its layout, keeps the comment's display state in private
 * fields, and repaints every child view from those fields in refresh. Each chained setter stores
 * one value and calls refresh, and setFromComment applies a whole Comment through those setters.
 * Colours depend on the contrast style and the current theme. Clicks are forwarded to nullable
 * listener properties, which are read at click time.
 */
package com.syrino.android.features.detail.comments.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.IconView
import com.syrino.android.ui.views.IconWithTextView
import com.syrino.android.ui.views.SpinnerView

/**
 * This widget holds the actions the user can take regarding a comment: react, reply, reply count,
 * the timestamp and an options icon, along with a busy indicator.
 *
 * This draws in icon_view_comment_action_bar.xml
 */
class CommentActionView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    // Both replyButton and replyIcon report to this listener, while replyLabel has its own
    // listener, onReplyClickListener.
    var onReactIconClickListener: MNConsumer<CommentActionView>? = null
    var onReplyIconClickListener: MNConsumer<CommentActionView>? = null
    var onReplyClickListener: MNConsumer<CommentActionView>? = null
    var onOptionsClickListener: MNConsumer<CommentActionView>? = null
    var interceptClickListener: MNResult<Boolean>? = null

    // These fields are the only inputs refresh reads, so changing one without calling refresh
    // leaves the views stale.
    private var contrastStyle = ContrastStyle.DEFAULT
    private var depth: Int = 0
    // This starts as the current network's theme and is replaced by the comment card's context
    // theme in setFromComment.
    private var theme: ThemeData = Network.current().theme
    private var timestamp = ""
    private var replyCount: Int = 0
    private var replyFilled = false
    private var busy = false

    // THEME takes its colour from the theme field, so a change to theme only shows after the next
    // refresh.
    private val iconColor: MNColor
        get() {
            return when (contrastStyle) {
                ContrastStyle.ON_IMAGE -> MNColor.iconOnImageColor
                ContrastStyle.THEME -> theme.iconOnButtonThemeColor
                else -> MNColor.iconColor
            }
        }

    private val textColor: MNColor
        get() {
            return when (contrastStyle) {
                ContrastStyle.ON_IMAGE -> MNColor.textOnImageColor
                ContrastStyle.THEME -> theme.textOnButtonColor
                else -> MNColor.textSecondaryColor
            }
        }

    private val reactButton: IconWithTextView
    private val replyButton: IconWithTextView
    private val replyIcon: ImageView
    private val replyLabel: CustomTextView
    private val busySpinner: SpinnerView
    private val timestampView: CustomTextView
    private val optionsIcon: IconView

    init {
        // Inflating with this as root attaches the layout's children to this LinearLayout, which
        // the findViewById calls below require.
        LayoutInflater.from(context).inflate(R.layout.icon_view_comment_action_bar, this)

        reactButton = findViewById(R.id.reactButton)
        replyButton = findViewById(R.id.replyButton)
        replyIcon = findViewById(R.id.replyIcon)
        replyLabel = findViewById(R.id.replyLabel)
        busySpinner = findViewById(R.id.busySpinner)
        timestampView = findViewById(R.id.timestamp)
        optionsIcon = findViewById(R.id.displayOptionsIcon)

        // Each listener is looked up when the click happens, so a handler assigned after
        // construction works without re-registering, and a null listener makes the click do
        // nothing.
        reactButton.setOnClickListener { onReactIconClickListener?.accept(this) }
        replyButton.setOnClickListener { onReplyIconClickListener?.accept(this) }
        replyIcon.setOnClickListener { onReplyIconClickListener?.accept(this) }
        replyLabel.setOnClickListener { onReplyClickListener?.accept(this) }
        optionsIcon.setOnClickListener { onOptionsClickListener?.accept(this) }
    }

    // Like the other setters, this returns this so calls can be chained.
    fun setContrastStyle(value: ContrastStyle): CommentActionView {
        this.contrastStyle = value
        refresh()
        return this
    }

    fun setDepth(value: Int): CommentActionView {
        this.depth = value
        refresh()
        return this
    }

    // theme is assigned before any setter runs, so the first refresh already uses the card's theme
    // for THEME colours. The five setters below each trigger a full refresh.
    fun setFromComment(comment: Comment): CommentActionView {
        theme = comment.card.contextTheme

        setContrastStyle(comment.card.contrastStyle)
        setDepth(comment.depth)
        setReplyCount(comment.replyCount)
        toggleReplyFill(comment.hasUserReplied)
        setTimestamp(comment.getCreatedAtRelative(context))

        return this
    }

    // Kotlin generates a setter for the var interceptClickListener with this same JVM signature,
    // so this function needs another JVM name to avoid the clash.
    @JvmName("updateInterceptClickListener")
    fun setInterceptClickListener(interceptClickListener: MNResult<Boolean>?) {
        this.interceptClickListener = interceptClickListener
    }

    /**
     * Can be used to display the options dialog for a comment.
     */
    fun setOnOptionsClickListener(handler: MNConsumer<CommentActionView>): CommentActionView {
        this.onOptionsClickListener = handler
        return this
    }

    fun setOnReactIconClickListener(handler: MNConsumer<CommentActionView>): CommentActionView {
        this.onReactIconClickListener = handler
        return this
    }

    fun setOnReplyClickListener(handler: MNConsumer<CommentActionView>): CommentActionView {
        this.onReplyClickListener = handler
        return this
    }

    fun setOnReplyIconClickListener(handler: MNConsumer<CommentActionView>): CommentActionView {
        this.onReplyIconClickListener = handler
        return this
    }

    fun setReplyCount(count: Int): CommentActionView {
        this.replyCount = count
        refresh()
        return this
    }

    fun setTimestamp(text: String): CommentActionView {
        this.timestamp = text
        refresh()
        return this
    }

    fun toggleBusy(flag: Boolean): CommentActionView {
        this.busy = flag
        refresh()
        return this
    }

    fun toggleReplyFill(filled: Boolean): CommentActionView {
        this.replyFilled = filled
        refresh()
        return this
    }

    // Repaints every child from the current fields, so calling it repeatedly gives the same
    // result.
    fun refresh() {
        val reactCount = 0

        reactButton.setCount(reactCount)
        reactButton.setIcon(R.drawable.ic_celebrate)
        reactButton.setIconColor(iconColor)
        reactButton.setOverrideTextColor(textColor)

        replyButton.setCount(replyCount)
        // A reply by the user switches to the solid bubble. The colours below are chosen
        // separately.
        replyButton.setIcon(if (replyFilled) R.drawable.icon_chat_bubble_solid else R.drawable.icon_chat_bubble)
        // Reply colouring ignores the fill flag under ON_IMAGE and THEME. Under any other style,
        // for example DEFAULT with replyFilled true, it uses theme.linkColor, and with false it
        // uses MNColor.iconColor.
        replyButton.setIconColor(when (contrastStyle) {
            ContrastStyle.ON_IMAGE -> MNColor.iconOnImageColor
            ContrastStyle.THEME -> theme.iconOnButtonThemeColor
            else -> if (replyFilled) theme.linkColor else MNColor.iconColor
        })
        // Text follows the same rules as the icon, falling back to MNColor.textSecondaryColor when
        // the reply is not filled.
        replyButton.setOverrideTextColor(when (contrastStyle) {
            ContrastStyle.ON_IMAGE -> MNColor.textOnImageColor
            ContrastStyle.THEME -> theme.textOnButtonColor
            else -> if (replyFilled) theme.linkColor else MNColor.textSecondaryColor
        })

        timestampView.setText(timestamp)

        // These views use the shared iconColor and textColor, which ignore replyFilled.
        replyIcon.paintColor(iconColor)
        replyLabel.setTextColor(textColor)
        timestampView.setTextColor(textColor)
        optionsIcon.paintColor(iconColor)

        // The reply count is only shown on top-level comments
        replyButton.visible(depth == 0 && replyCount > 0)
        // The spinner is shown or hidden from busy alone. No other view changes with busy.
        busySpinner.visible(busy)
    }
}
