/*
 * Holds the state of a text-entry component as a fluent builder, where each setter stores one
 * value and returns the same instance so calls can be chained. The has* properties derive display
 * decisions from what was stored, and blank text counts as absent. Text fields accept either a
 * literal string or a string resource id, and both are converted to MNString. An optional compiled
 * regex checks input through isPatternMatch, and nested constant holders supply ready-made mask
 * and pattern strings.
 */
package com.syrino.android.ui.components

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import java.util.regex.Pattern

class LegacyEditModel : BaseComponentModel<LegacyEditModel>() {
    /**
     * Int.MIN_VALUE marks "no limit". The public getter hides it by clamping to 0, so callers only
     * ever see 0 or a positive limit.
     */
    private var _inputLimit: Int = Int.MIN_VALUE
    private var _showInputLimit: Boolean = false
    /**
     * Reports true only when a positive limit exists, so setting true with no limit still reads
     * false. The stored flag survives and takes effect once a limit is set.
     */
    var showInputLimit: Boolean
        get() = hasInputLimit && _showInputLimit
        set(value) { _showInputLimit = value }

    var badge: BadgeModel? = null
    var leftIconResId: Int = 0
    var rightIconResId: Int = 0
    private var inputPattern: Pattern? = null
    var inputText: MNString = MNString.EMPTY
    var inputLimit :Int
        get() = _inputLimit.coerceAtLeast(0)
        set(value) {
            // Any non-positive value clears the limit. Setting 0 or -5 stores Int.MIN_VALUE, after
            // which the getter returns 0 and hasInputLimit turns false; setting 40 stores and
            // returns 40.
            if (value > 0) {
                _inputLimit = value
            } else {
                _inputLimit = Int.MIN_VALUE
            }
        }
    var inputMask: MNString = MNString.EMPTY
    var titleText: MNString = MNString.EMPTY
    var hintText: MNString = MNString.EMPTY
    var errorText: MNString = MNString.EMPTY
    val hasBadge: Boolean
        get() = badge != null
    /**
     * The clear button has no flag of its own: it exists exactly when the right icon is the close
     * drawable, so setting any other right icon id removes it.
     */
    val hasClearButton: Boolean
        get() = rightIconResId == R.drawable.ic_close
    val hasErrorText: Boolean
        get() = errorText.isNotBlank()
    val hasHintText: Boolean
        get() = hintText.isNotBlank()
    val hasInputLimit: Boolean
        get() = inputLimit > 0
    val hasInputMask: Boolean
        get() = inputMask.isNotBlank()
    val hasInputText: Boolean
        get() = inputText.isNotBlank()
    /**
     * Zero is the "no icon" value, and any positive id counts as an icon.
     */
    val hasLeftIcon: Boolean
        get() = leftIconResId > 0
    val hasPattern: Boolean
        get() = inputPattern != null
    val hasRightIcon: Boolean
        get() = rightIconResId > 0
    val hasTitleText: Boolean
        get() = titleText.isNotBlank()

    fun setPattern(regex: String): LegacyEditModel {
        return setPattern(regex, multiline = false, ignoreCase = false)
    }

    fun setPattern(regex: String, multiline: Boolean, ignoreCase: Boolean): LegacyEditModel {
        // The flags are OR-ed together: both true gives MULTILINE | CASE_INSENSITIVE, and neither
        // gives 0.
        val flags = (if (multiline) Pattern.MULTILINE else 0) or (if (ignoreCase) Pattern.CASE_INSENSITIVE else 0)
        // If the regex is invalid, Pattern.compile throws before the assignment runs, so any
        // previous pattern stays in place.
        inputPattern = Pattern.compile(regex, flags)
        return this
    }

    fun setErrorText(string: String): LegacyEditModel {
        errorText = MNString.fromString(string)
        return this
    }

    fun setHintText(string: String): LegacyEditModel {
        this.hintText = MNString.fromString(string)
        return this
    }

    fun setInputMask(string: String): LegacyEditModel {
        inputMask = MNString.fromString(string)
        return this
    }

    fun setInputText(string: String): LegacyEditModel {
        inputText = MNString.fromString(string)
        return this
    }

    fun setTitleText(string: String): LegacyEditModel {
        this.titleText = MNString.fromString(string)
        return this
    }

    fun setErrorText(stringId: Int): LegacyEditModel {
        errorText = MNString.fromStringRes(stringId)
        return this
    }

    fun setHintText(stringId: Int): LegacyEditModel {
        this.hintText = MNString.fromStringRes(stringId)
        return this
    }

    fun setInputMask(stringId: Int): LegacyEditModel {
        inputMask = MNString.fromStringRes(stringId)
        return this
    }

    fun setInputText(stringId: Int): LegacyEditModel {
        inputText = MNString.fromStringRes(stringId)
        return this
    }

    fun setTitleText(stringId: Int): LegacyEditModel {
        this.titleText = MNString.fromStringRes(stringId)
        return this
    }

    fun clearErrorText(): LegacyEditModel {
        errorText = MNString.EMPTY
        return this
    }

    fun clearInputText(): LegacyEditModel {
        inputText = MNString.EMPTY
        return this
    }

    fun clearPattern(): LegacyEditModel {
        inputPattern = null
        return this
    }

    fun isPatternMatch(input: String): Boolean {
        // Without a pattern, every input fails.
        val pattern = inputPattern ?: return false
        // matches() requires the whole string to match rather than a substring, so with the date
        // pattern "01/05" passes but "01/050" fails.
        return pattern.matcher(input).matches()
    }

    fun setClearButton() {
        rightIconResId = R.drawable.ic_close
    }

    /**
     * These source-retained annotations serve only as namespaces for string constants. The mask
     * strings are in the same String form that setInputMask accepts.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class CannedMasks {
        companion object {
            const val CREDIT_CARD_CVC = "[0009]"
            const val CREDIT_CARD_NUMBER = "[0000] [0000] [0000] [0000]"
            const val DATE_MM_SLASH_YY = "[00]/[00]"
            const val POSTAL_CODE = "[___-------]"
            const val US_ZIP_CODE = "[00000]"
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class CannedPatterns {
        companion object {
            /**
             * MM/YY
             *
             * MATCHES:
             *  - 01/05
             *  - 09/34
             *  - 12/99
             *
             * NOT-MATCHES:
             *  - 00/74
             *  - 13/25
             *  - 1/21
             */
            const val DATE_MM_SLASH_YY = "^(0[1-9]|1[0-2])\\/[0-9]{2}$"
        }
    }

    /**
     * The empty companion gives extension functions a target on the class name.
     */
    companion object
}
