/*
 * An EditText on top of a mentions-capable base that sets its font and gravity from layout
 * attributes and records when the context menu pastes or cuts. It reports selection changes and
 * mention taps to callbacks the caller registers. It also converts between HTML that contains
 * mention links and the editable text, in both directions. setMentionText appends plain segments
 * and inserts mentions in document order, while getTextWithMentionAnchors escapes the plain
 * segments and turns each member mention span into an anchor. The paste and cut flags stay set
 * until the caller resets them with clearPasteDetected or clearCutDetected.
 */
package com.syrino.android.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.TypedArray
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.ActionMode
import android.view.MotionEvent

import androidx.annotation.ColorRes

import com.linkedin.android.spyglass.mentions.MentionSpan
import com.linkedin.android.spyglass.ui.MentionsEditText
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.utils.FontLoader
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.models.MemberMention
import com.syrino.android.extensions.resolveColor
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.models.utils.MentionUtil
import com.syrino.android.models.utils.StringUtil

open class CustomEditText : MentionsEditText {
    /**
     * Set through setOnTextSelectionAction and handed to MNCallback.safeInvoke with the new start
     * and end offsets on every selection change.
     */
    private var selectionAction: MNBiConsumer<Int, Int>? = null
    /**
     * Keeps the callback passed to setCustomSelectionActionModeCallback so the overridden getter
     * can return it; while it is null the getter falls back to the superclass value.
     */
    private var customSelectionActionModeCallback: ActionMode.Callback? = null
    /**
     * Set to true when the context menu's paste item is chosen; only clearPasteDetected sets it
     * back to false.
     */
    private var pasteDetected: Boolean = false
    /**
     * Set to true when the context menu's cut item is chosen; only clearCutDetected sets it back
     * to false.
     */
    private var cutDetected: Boolean = false
    /**
     * Called on ACTION_UP over a mention span, after the span's own onClick has run.
     */
    private var mentionClickAction: MNConsumer<MentionSpan>? = null

    /**
     * This constructor reads no layout attributes, so neither the custom font nor gravity is
     * applied.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyFontAttributes(context, attrs)
    }

    /**
     * Reads the styleable twice: first for the font name, then through applyTextAttributes, which
     * applies the font through FontWeights, sets gravity and recycles the array.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyFontAttributes(context, attrs)

        context.obtainStyledAttributes(attrs, R.styleable.CustomEditText).also {
            applyTextAttributes(it)
        }
    }

    private fun setFont(fontWeight: FontWeights) {
        this.typeface = FontLoader.getFontByName(fontWeight.name, this.context)
    }

    /**
     * The watcher is returned so the caller can later detach it with removeTextChangedListener.
     */
    fun addAfterTextChangedWatcher(action: MNConsumer<Editable>): TextWatcher {
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                action.accept(s)
            }
        }
        addTextChangedListener(watcher)
        return watcher
    }

    fun clear() {
        setText("")
    }

    fun clearCutDetected() {
        cutDetected = false
    }

    fun clearPasteDetected() {
        pasteDetected = false
    }

    /**
     * isBlank and isNotBlank build on this, so text made only of whitespace counts as blank.
     */
    fun getTrimmedText(): String {
        return text.toString().trim()
    }

    fun isBlank(): Boolean {
        return getTrimmedText().isEmpty()
    }

    fun isCutDetected(): Boolean {
        return cutDetected
    }

    fun isNotBlank(): Boolean {
        return !isBlank()
    }

    fun isPasteDetected(): Boolean {
        return pasteDetected
    }

    /**
     * Adds one foreground span per hashtag match in the current network's link colour. Calling it
     * again stacks new spans on the same ranges, and existing spans are not removed when text
     * stops matching.
     */
    fun setHashtagsTextWithColorization() {
        val matcher = StringUtil.getHashtagsMatcher(this.text)
        while (matcher.find()) {
            setTextColorByRange(
                matcher.start(),
                matcher.end(),
                Network.current().theme.linkColor.get(this.context)
            )
        }
    }

    fun setHint(hint: MNString) {
        this.hint = hint.get(this.context)
    }

    fun setHintTextColor(color: MNColor) {
        setHintTextColor(color.get(this))
    }

    /**
     * Replaces every existing input filter with this single length filter.
     */
    fun setMaxLength(maxLength: Int) {
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
    }

    /**
     * Appends to the current content without clearing it first. Links that
     * MentionUtil.isMentionSpan accepts become inserted mentions; other links are appended as
     * plain text without their URL. Example: "Hi Ann!" with a mention link over "Ann" at offsets 3
     * to 6 appends "Hi ", inserts the mention, sets endIndex to 6, and the final append adds "!".
     */
    fun setMentionText(text: String) {
        val sequence = Html.fromHtml(HtmlUtil.stripInvalidHtml(text))
        val spanned = SpannableStringBuilder(sequence)

        var endIndex = 0
        spanned.getSpans(0, sequence.length, URLSpan::class.java)
            .forEach { span ->
                if (endIndex <= spanned.getSpanStart(span)) {
                    append(
                        spanned.subSequence(endIndex, spanned.getSpanStart(span))
                    )

                    if (MentionUtil.isMentionSpan(span.url)) {
                        val mention = MentionUtil.convertLinkToMention(
                            span.url,
                            spanned.subSequence(
                                spanned.getSpanStart(span),
                                spanned.getSpanEnd(span)
                            ).toString()
                        )
                        spanned.setSpan(
                            BackgroundColorSpan(
                                resolveColor(
                                    R.color.mn_mention_highlight
                                )
                            ),
                            spanned.getSpanStart(span),
                            spanned.getSpanEnd(span),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        insertMentionWithoutToken(mention)
                    } else {
                        append(
                            spanned.subSequence(
                                spanned.getSpanStart(span),
                                spanned.getSpanEnd(span)
                            ).toString()
                        )
                    }

                    // Later plain segments start after this link, so the link text is not
                    // repeated.
                    endIndex = spanned.getSpanEnd(span)
                }
            }
        // Appends the text after the last handled link, or the whole text when there are no links.
        append(spanned.subSequence(endIndex, spanned.length))
    }

    /**
     * Follows the same steps as setMentionText, and also appends to the existing content.
     */
    fun setMentionTextWithMileRix(text: String) {
        val sequence = Html.fromHtml(HtmlUtil.stripInvalidHtml(text))
        val spanned = SpannableStringBuilder(sequence)

        var endIndex = 0
        spanned.getSpans(0, sequence.length, URLSpan::class.java)
            .forEach { span ->
                if (endIndex <= spanned.getSpanStart(span)) {
                    append(
                        spanned.subSequence(endIndex, spanned.getSpanStart(span))
                    )

                    if (MentionUtil.isMentionSpan(span.url)) {
                        val mention = MentionUtil.convertLinkToMention(
                            span.url,
                            spanned.subSequence(
                                spanned.getSpanStart(span),
                                spanned.getSpanEnd(span)
                            ).toString()
                        )
                        spanned.setSpan(
                            BackgroundColorSpan(
                                resolveColor(
                                    R.color.mn_mention_highlight
                                )
                            ),
                            spanned.getSpanStart(span),
                            spanned.getSpanEnd(span),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        insertMentionWithoutToken(mention)
                    } else {
                        append(
                            spanned.subSequence(
                                spanned.getSpanStart(span),
                                spanned.getSpanEnd(span)
                            ).toString()
                        )
                    }

                    endIndex = spanned.getSpanEnd(span)
                }
            }
        append(spanned.subSequence(endIndex, spanned.length))
    }

    fun setOnMentionClickAction(action: MNConsumer<MentionSpan>) {
        mentionClickAction = action
    }

    fun setOnTextSelectionAction(callback: MNBiConsumer<Int, Int>?) {
        selectionAction = callback
    }

    fun setText(text: MNString) {
        this.setText(text.get(this.context))
    }

    fun setTextColor(color: MNColor) {
        // An empty MNColor leaves the current text colour unchanged.
        if (color.isNotEmpty) {
            setTextColor(color.get(this))
        }
    }

    /**
     * start and end are offsets into the current text. The span is exclusive at both ends, so text
     * typed at either edge does not take the colour.
     */
    fun setTextColorByRange(start: Int, end: Int, color: Int) {
        val highlightColor = ForegroundColorSpan(color)
        text.setSpan(highlightColor, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun setTextColorRes(@ColorRes colorResId: Int) {
        setTextColor(resolveColor(colorResId))
    }

    /**
     * Recycles the TypedArray it is given, so callers must not use it afterwards. A gravity of 0
     * counts as unset and keeps the current gravity.
     */
    private fun applyTextAttributes(styledAttributes: TypedArray) {
        val fontName = styledAttributes.getString(
            R.styleable.CustomEditText_fontName
        )
        fontName?.let {
            val fontWeight = FontWeights.fromString(it)
            setFont(fontWeight)
        }

        val gravity = styledAttributes.getInt(
            R.styleable.CustomEditText_android_gravity, 0
        )

        if (gravity != 0) {
            setGravity(gravity)
        }

        styledAttributes.recycle()
    }

    /**
     * Passes the raw attribute string to FontLoader, unlike applyTextAttributes, which maps it
     * through FontWeights first.
     */
    private fun applyFontAttributes(context: Context, attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.CustomEditText).also {
            val fontName = it.getString(R.styleable.CustomEditText_fontName)
            fontName?.let {
                typeface = FontLoader.getFontByName(it, context)
            }
            it.recycle()
        }
    }

    /**
     * Appends only if the text is non-empty and holds no "?" anywhere. Example: "Why" becomes
     * "Why?" with the cursor at 3, just before the mark.
     */
    fun appendQuestionMark(): Boolean {
        var didAppendQuestionMark = false
        if (this.text.toString().isNotEmpty() && !text.toString()
                .contains("?")
        ) {
            append("?")
            didAppendQuestionMark = true
            setSelection(this.text!!.length - 1)
        }
        return didAppendQuestionMark
    }

    /**
     * Adds a space only to non-empty text that does not already end with one.
     */
    fun appendSpace() {
        if (text.toString().isNotEmpty() && !text.toString()
                .endsWith(" ")
        ) {
            append(" ")
        }
    }

    fun forceClearFocus(hideKeyboard: Boolean) {
        clearFocus()
        if (hideKeyboard) {
            AppUtil.hideKeyboard(this)
        }
    }

    fun forceFocus(showKeyboardOnFocus: Boolean) {
        // A visible hardware keyboard makes the soft keyboard unnecessary
        val skipFirstAction =
            resources.configuration.keyboard == Configuration.KEYBOARD_QWERTY && resources.configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO
        val showKeyboard = showKeyboardOnFocus && skipFirstAction.not()
        // The cursor is moved to the end before focus is requested.
        setCursorToEnd()
        requestFocus()
        if (showKeyboard) {
            // Shown 200 ms later through the view's message queue, not at once.
            postDelayed({ AppUtil.showKeyboard(this) }, 200)
        }
    }

    override fun getCustomSelectionActionModeCallback(): ActionMode.Callback? {
        return customSelectionActionModeCallback ?: super.getCustomSelectionActionModeCallback()
    }

    /**
     * Plain segments are HTML-escaped and their newlines replaced with breaks. Each MemberMention
     * span becomes an anchor built from the current network id, the member id and the span's
     * display string. Mentions of other types are skipped, so their text goes out with the next
     * plain segment. Example: "Hi Ann\nbye" with a span over 3 to 6 gives the escaped "Hi ", an
     * anchor, then the escaped "\nbye" with its newline replaced.
     */
    fun getTextWithMentionAnchors(): String {
        val content = mentionsText
        val text = content.toString()
        if (content.mentionSpans.isNotEmpty()) {
            val sb = StringBuilder()
            var index = 0
            val spans = content.mentionSpans
            val networkId = Network.current().id

            // Ensure that spans are sorted in the order that they appear in the final string.
            spans.sortWith(compareBy { content.getSpanStart(it) })
            for (span in spans) {
                if (span.mention is MemberMention) {
                    val mention = span.mention as MemberMention
                    val mentionStart = content.getSpanStart(span)
                    val mentionEnd = content.getSpanEnd(span)
                    // Adjacent mentions leave index equal to mentionStart, so no empty segment is
                    // added between them.
                    if (index < mentionStart) {
                        val substring = text.substring(index, mentionStart)
                        val escaped = HtmlUtil.escapeHtml(substring)
                        sb.append(
                            HtmlUtil.replaceNewlineWithBreak(escaped)
                        )
                    }
                    sb.append(
                        MentionUtil.createMentionAnchor(
                            networkId,
                            mention.memberId,
                            span.displayString
                        )
                    )
                    // Moves past the mention so its display text is not copied again as plain
                    // text.
                    index = mentionEnd
                }
            }
            if (index < text.length) {
                val substring = text.substring(index)
                val escaped = HtmlUtil.escapeHtml(substring)
                sb.append(
                    HtmlUtil.replaceNewlineWithBreak(escaped)
                )
            }
            return sb.toString()
        }
        // With no mention spans, the whole text is escaped and its newlines replaced.
        return HtmlUtil.replaceNewlineWithBreak(HtmlUtil.escapeHtml(text))
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        MNCallback.safeInvoke(selectionAction, selStart, selEnd)
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        // The flags are set before super handles the item, so they stay set even if the paste or
        // cut changes nothing.
        if (id == android.R.id.paste) pasteDetected = true
        if (id == android.R.id.cut) cutDetected = true

        return super.onTextContextMenuItem(id)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Any event that getTouchedSpan maps to a mention returns true without reaching super, so
        // the base touch handling does not run for it; the click fires only on ACTION_UP.
        val touchedMention = getTouchedSpan(event)

        return if (touchedMention != null) {
            if (event.action == MotionEvent.ACTION_UP) {
                touchedMention.onClick(this)
                context?.let { mentionClickAction?.accept(touchedMention) }
            }
            true
        } else super.onTouchEvent(event)
    }

    fun setCursorToEnd() {
        setSelection(this.text!!.length)
    }

    /**
     * Stores the callback for the getter and also forwards it to the superclass.
     */
    override fun setCustomSelectionActionModeCallback(actionModeCallback: ActionMode.Callback?) {
        customSelectionActionModeCallback = actionModeCallback
        super.setCustomSelectionActionModeCallback(actionModeCallback)
    }

    /**
     * Re-applies the font and gravity from the appearance style; applyTextAttributes recycles the
     * array.
     */
    override fun setTextAppearance(resId: Int) {
        super.setTextAppearance(resId)
        context.obtainStyledAttributes(resId, R.styleable.CustomEditText).also {
            applyTextAttributes(it)
        }
    }
}
