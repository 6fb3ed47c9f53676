package com.syrino.android.features.hashtags.util

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.ui.views.CustomEditText
import kotlin.jvm.JvmStatic
import timber.log.Timber

object SuggestionsUtil {
    const val AT_MENTION_COMPLETION_THRESHOLD = 1
    const val AT_MENTION_MAX_KEYWORDS = 3
    const val DELIMITERS = "#@"

    /**
     * Colorizes the whole token at [pos] with [color], and additionally colorizes the first hashtag
     * found in that token with the theme's link color.
     */
    fun colorizeTokenAt(
        pos: Int,
        color: MNColor,
        text: CharSequence
    ): ArrayList<TextColorizationWrapper> {
        val tokenStart = findTokenStart(text, pos)
        // findTokenEnd returns the token's last index, so +1 makes the end exclusive for
        // subSequence.
        val tokenEnd = findTokenEnd(text, pos)+1

        val tempList = ArrayList<TextColorizationWrapper>()
        val hashtag = text.subSequence(tokenStart, tokenEnd)
        val hashtagMatcher = StringUtil.getHashtagsMatcher(hashtag.toString())

        // The base span covers the whole token and is listed before the link span for the hashtag
        // part.
        tempList.add(TextColorizationWrapper(color, tokenStart, tokenEnd))

        // Only the first match is used. Its offsets are relative to the token, so adding tokenStart
        // maps them back to positions in text.
        if (hashtagMatcher.find()) {
            val start = tokenStart + hashtagMatcher.start()
            val end = tokenStart + hashtagMatcher.end()
            tempList.add(TextColorizationWrapper(Network.current().theme.linkColor, start, end))
        }

        return tempList
    }

    @JvmStatic
    fun addHashtag(hashtag: String, customEditText: CustomEditText) {
        customEditText.tokenizer?.also {
            val start = it.findTokenStart(customEditText.text, customEditText.selectionStart)
            val end = it.findTokenEnd(customEditText.text, customEditText.selectionStart)

            customEditText.text = customEditText.text.replace(start, end, hashtag)
            // The cursor is placed right after the inserted hashtag before appendSpace runs.
            customEditText.setSelection(start + hashtag.length)
            customEditText.appendSpace()
        }
    }

    /**
     * Starting from [pos] move right until we find either the end of the character sequence
     * or we find a whitespace character
     */
    fun findTokenEnd(text: CharSequence, pos: Int): Int {
        if(text.isEmpty()) {
            Timber.w("Can't find end of token on an empty character sequence")
            return 0
        }

        var startPos = if(pos != 0) pos else 0

        if(startPos < 0) {
            Timber.w("Starting scan with negative initial position -- starting from 0")
            startPos = 0
        }
        else if(startPos >= text.length) {
            Timber.w("Starting scan with pos > size -- starting from end of character sequence")
            // Out-of-range positions are clamped rather than rejected, so callers may pass pos - 1
            // or text.length.
            startPos = text.length - 1
        }
        if(StringUtil.isWordBreakCharacter(text[startPos])) {
            Timber.w("Attempting to find the start of a token when at a character break character")
            return startPos
        }
        // The scan stops at the last index at most. Stepping back off a break character yields the
        // token's last index: "ab cd" at pos 0 returns 1.
        while(startPos < text.length - 1 && !StringUtil.isWordBreakCharacter(text[startPos]))
            startPos++

        if(StringUtil.isWordBreakCharacter(text[startPos]))
            startPos--

        return startPos
    }

    /**
     * Starting from [pos] move left until we find either the start of the character sequence
     * or we find a whitespace character
     */
    fun findTokenStart(text: CharSequence, pos: Int): Int {
        if(text.isEmpty()) {
            Timber.w("Can't find start of token on an empty character sequence")
            return 0
        }

        // Clamping lets callers pass -1 or text.length. Empty text is handled above and returns 0.
        var startPos = pos.coerceIn(0, text.length - 1)
        if(StringUtil.isWordBreakCharacter(text[startPos])) {
            Timber.w("Attempting to find the start of a token when at a character break character")
            return startPos
        }

        // Stepping forward off a break character yields the token's first index: "ab cd" at pos 4
        // returns 3.
        while(startPos > 0 && !StringUtil.isWordBreakCharacter(text[startPos]))
            startPos--

        if(StringUtil.isWordBreakCharacter(text[startPos]))
            startPos++

        return startPos
    }

    /**
     * Colorizes the tokens at [pos] and at pos - 1
     */
    fun colorizeAroundIndex(pos: Int, color: MNColor, text: CharSequence): ArrayList<TextColorizationWrapper> {
        if(text.isEmpty())
            return ArrayList()

        val tempList = ArrayList<TextColorizationWrapper>()

        tempList.addAll(colorizeTokenAt(pos, color, text))
        // pos - 1 covers the token left of the edit. A negative pos is clamped to 0 by the token
        // finders.
        tempList.addAll(colorizeTokenAt(pos-1, color, text))

        return tempList
    }

    fun colorizeHashtagsInRange(
        text: CharSequence,
        start: Int,
        count: Int,
        color: MNColor
    ): ArrayList<TextColorizationWrapper> {
        val tempList = ArrayList<TextColorizationWrapper>()

        // Find start and end of the tokens covering the range
        val tokenStart = findTokenStart(text, start)
        // start + count is the end of the changed range, and findTokenEnd clamps values past the
        // end.
        val tokenEnd = findTokenEnd(text, start + count) + 1
        tempList.add(TextColorizationWrapper(color, tokenStart, tokenEnd))

        // Colorize every hashtag found inside those tokens
        val matcher = StringUtil.getHashtagsMatcher(text.subSequence(tokenStart, tokenEnd).toString())
        // Match offsets are relative to the substring, so adding tokenStart maps them back to
        // positions in text.
        while (matcher.find()) {
            tempList.add(TextColorizationWrapper(
                color = Network.current().theme.linkColor,
                start = matcher.start() + tokenStart,
                end = matcher.end() + tokenStart
            ))
        }

        return tempList
    }

    /**
     * Rules:
     * 1. If we pasted text, colorize the hashtags in the pasted range
     * 2. If we cut text, colorize around the changed index
     * 3. If we deleted a character, colorize around the changed index
     * 4. If the whole text was entered from the beginning, colorize the hashtags in the range
     * 5. If we typed a character, colorize the token at the typed position
     */
    fun doOnTextChanged(
        customEditText: CustomEditText,
        text: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ): ArrayList<TextColorizationWrapper> {
        if (text.isNullOrBlank())
            return ArrayList()

        // A cut also shrinks the text, but it is excluded here because the cut branch below
        // handles it.
        val characterDeleted = before - count > 0 && !customEditText.isCutDetected()
        val typedBeginning = count == text.length && start == 0
        // Any multi-character insertion that is not a paste is treated as typing.
        val typedCharacter = (count - before == 1 || (count > 1 && !customEditText.isPasteDetected()))
        val useTypingColor = MNColor.fromColor(customEditText.textColors.defaultColor)

        // The paste and cut flags are one-shot. They are cleared once used so the next change is
        // classified normally.
        if (customEditText.isPasteDetected()) {
            customEditText.clearPasteDetected()
            return colorizeHashtagsInRange(text, start, count, useTypingColor)
        }

        if (customEditText.isCutDetected()) {
            customEditText.clearCutDetected()
            return colorizeAroundIndex(start, useTypingColor, text)
        }

        if (characterDeleted) {
            return colorizeAroundIndex(start, useTypingColor, text)
        } else if (typedBeginning) {
            return colorizeHashtagsInRange(text, start, count, useTypingColor)
        } else if (typedCharacter) {
            // Nothing to colorize in an empty text
            if (text.isEmpty()) {
                return ArrayList()
            }

            val tempList = ArrayList<TextColorizationWrapper>()
            // A break character typed just before a word starts a new token, so that following
            // word is recolored.
            if (
                start < text.length-1 &&
                StringUtil.isWordBreakCharacter(text[start]) &&
                !StringUtil.isWordBreakCharacter(text[start+1])
            ) {
                tempList.addAll(colorizeTokenAt(start + 1, useTypingColor, text))
            }

            // When the typed character is a break, the token ending just before it is the one to
            // recolor.
            val index = if (StringUtil.isWordBreakCharacter(text[start])) start-1 else start
            tempList.addAll(colorizeTokenAt(index, useTypingColor, text))
            return tempList
        }
        return ArrayList()
    }

    @JvmStatic
    fun getDuration(keywords: String) = if (keywords.isBlank()) 50L else 300L
}
