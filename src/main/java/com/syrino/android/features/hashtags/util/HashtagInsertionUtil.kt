package com.syrino.android.features.hashtags.util

import android.text.Editable
import com.syrino.android.models.utils.StringUtil
import kotlin.math.max
import kotlin.math.min

class HashtagInsertionUtil {
    fun addHashtagPoundSymbol(
        text: Editable,
        selectionIndexStart: Int,
        selectionIndexEnd: Int
    ): Pair<Editable, Int> {
        val (modifiedText, cursorPosition) = computeHashtagInsertion(
            text.toString(),
            selectionIndexStart,
            selectionIndexEnd
        )
        return Editable.Factory.getInstance().newEditable(modifiedText) to cursorPosition
    }

    /**
     * Adds a pound symbol at the start of the selection.
     *
     * If the selected text prefixed with "#" forms a valid hashtag, the selection is kept;
     * otherwise it collapses to its start. A space is inserted at the end of the selection
     * when it is directly followed by a non word break character, and a space is put before
     * the "#" when it would directly follow a word.
     *
     * Returns the new text and the cursor position after the selection.
     */
    internal fun computeHashtagInsertion(
        text: String,
        selectionIndexStart: Int,
        selectionIndexEnd: Int
    ): Pair<String, Int> {
        // Negative indices clamp to 0 and the two ends are ordered, so a backwards selection (5,
        // 2) gives min 2, max 5.
        val min = min(max(selectionIndexStart, 0), max(selectionIndexEnd, 0))
        var max = max(max(selectionIndexStart, 0), max(selectionIndexEnd, 0))
        var offset = 1

        // matches() rather than find(): the selection is kept only if "#" plus the whole selection
        // forms a hashtag.
        val shouldPrependPound = StringUtil.getHashtagsMatcher("#${text.subSequence(min, max)}").matches()
        if (!shouldPrependPound) max = min

        val res = StringBuilder(text)
        // The trailing space is inserted at max before anything is inserted at min. Since min <=
        // max, inserting it first keeps both indices valid.
        val maxIsNotAtEnd = res.length > 0 && max <= res.lastIndex
        val maxNotPrecededBySpace = maxIsNotAtEnd && !StringUtil.isWordBreakCharacter(res[max])
        if (maxNotPrecededBySpace) res.insert(max, " ")

        // If we are not inserting the pound at the beginning of the text and
        // if the character before the insertion is not a word break character,
        // then we'll want to add space before the "#"
        val minNotAtTextStart = res.isNotEmpty() && min - 1 >= 0
        val insertPrepSpace = minNotAtTextStart && !StringUtil.isWordBreakCharacter(res[min - 1])
        if (insertPrepSpace) {
            res.insert(min, " #")
            offset++
        } else res.insert(min, "#")

        // offset is the number of characters inserted before the cursor: 1 for "#", 2 for " #".
        // For example, "abcd" with the cursor at 2 (letters are non-break characters) becomes "ab
        // # cd" with the cursor at 4.
        return res.toString() to max + offset
    }
}
