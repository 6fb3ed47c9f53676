// Stand-in for input-mask-android (com.redmadrobot.inputmask), not served here: a text mask
// parsed from its format string.
package com.redmadrobot.inputmask.helper

/**
 * A mask such as "+1 ([000]) [000]-[0000]". Inside square brackets each character is one slot:
 * 0 a required digit, 9 an optional digit, a a required letter, ~ an optional letter, _ a required
 * letter or digit, - an optional one. Text inside curly brackets is fixed and kept in the extracted
 * value; any other character outside brackets is fixed and only shown.
 */
class Mask(val format: String)
{
    private sealed class Slot
    {
        class Value(val accepts: (Char) -> Boolean, val optional: Boolean) : Slot()
        class Fixed(val char: Char, val extracted: Boolean) : Slot()
    }

    private val slots: List<Slot> = parse(format)

    /** The text laid out by the mask, the value the slots took from it, and whether every required slot is filled. */
    class Result(val formattedText: String, val extractedValue: String, val complete: Boolean)

    /** Lays [text] out on the mask; characters that fit no slot are skipped. */
    fun apply(text: String): Result
    {
        val formatted = StringBuilder()
        val extracted = StringBuilder()
        var i = 0
        var complete = true
        for (slot in slots)
        {
            when (slot)
            {
                is Slot.Fixed ->
                {
                    if (i >= text.length) break
                    formatted.append(slot.char)
                    if (slot.extracted) extracted.append(slot.char)
                    if (text[i] == slot.char) i++
                }
                is Slot.Value ->
                {
                    while (i < text.length && !slot.accepts(text[i])) i++
                    if (i < text.length)
                    {
                        formatted.append(text[i])
                        extracted.append(text[i])
                        i++
                    }
                    else if (!slot.optional)
                    {
                        complete = false
                        break
                    }
                }
            }
        }
        return Result(formatted.toString(), extracted.toString(), complete)
    }

    private fun parse(format: String): List<Slot>
    {
        val out = ArrayList<Slot>()
        var inValue = false
        var inFixed = false
        var escaped = false
        for (c in format)
        {
            if (escaped) { out.add(Slot.Fixed(c, inFixed)); escaped = false; continue }
            when
            {
                c == '\\' -> escaped = true
                c == '[' && !inValue && !inFixed -> inValue = true
                c == ']' && inValue -> inValue = false
                c == '{' && !inValue && !inFixed -> inFixed = true
                c == '}' && inFixed -> inFixed = false
                inValue -> out.add(when (c)
                {
                    '0' -> Slot.Value(Char::isDigit, false)
                    '9' -> Slot.Value(Char::isDigit, true)
                    'a' -> Slot.Value(Char::isLetter, false)
                    '~' -> Slot.Value(Char::isLetter, true)
                    '_' -> Slot.Value(Char::isLetterOrDigit, false)
                    '-' -> Slot.Value(Char::isLetterOrDigit, true)
                    else -> throw IllegalArgumentException("Unknown mask character '$c' in \"$format\"")
                })
                else -> out.add(Slot.Fixed(c, inFixed))
            }
        }
        require(!inValue && !inFixed && !escaped) { "Unclosed bracket in mask \"$format\"" }
        return out
    }
}
