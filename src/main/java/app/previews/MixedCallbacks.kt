/*
 * Restores Compose text values from their saved list or primitive forms and runs small
 * one-argument callbacks, with kind choosing the branch in a single when expression. Each branch
 * casts its argument to the type it expects, so an argument of another type throws
 * ClassCastException. Many branches do nothing beyond that cast and return Unit. Restoring
 * branches read a saved List by index and pass nested entries through SpanStyleSaver,
 * AnnotationRangeListSaver or TextUnit.Saver. Any kind outside 0 to 28, negative ones included,
 * falls through to rebuilding a TextRange.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.previews

import textinput.LegacyViewTextInput
import textinput.ApiLevel34ViewTextInput

import android.os.Build
import android.view.View

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.input.TextFieldBuffer
import androidx.compose.foundation.text.input.internal.selection.SelectionMovementDeletionContext
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.AnnotationRangeListSaver
import androidx.compose.ui.text.NonNullValueClassSaver
import androidx.compose.ui.text.ParagraphInfo
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.Saver
import androidx.compose.ui.text.SpanStyleSaver
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.TextUnit

import com.syrino.android.data.json.PersonThinData
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.settings.screens.lazyItemLambda

/**
 * One-argument callbacks sharing a single class; [kind] selects the variant.
 * Several variants restore Compose text values from their saved form.
 */
class MixedCallbacks(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Kinds 0 to 5 and 16 only check that the argument is a String, then return Unit.
        0 -> {
            p1 as String; Unit
        }

        1 -> {
            p1 as String; Unit
        }

        2 -> {
            p1 as String; Unit
        }

        3 -> {
            p1 as String; Unit
        }

        4 -> {
            p1 as String; Unit
        }

        5 -> {
            p1 as String; Unit
        }

        6 -> {
            p1 as CustomField; Unit
        }

        // Adds one item to the lazy list, using the shared lazyItemLambda as its content.
        7 -> {
            (p1 as LazyListScope).item(
                content = lazyItemLambda
            ); Unit
        }

        8 -> {
            p1 as Long; Unit
        }

        9 -> {
            p1 as Long; Unit
        }

        10 -> {
            val v = p1 as View
            // API level 34 and above gets an ApiLevel34ViewTextInput around the view, and lower
            // levels get a LegacyViewTextInput. The new instance is returned rather than Unit.
            if (Build.VERSION.SDK_INT >= 34) ApiLevel34ViewTextInput(v) else LegacyViewTextInput(v)
        }

        11 -> {
            (p1 as TextFieldBuffer).commitComposition(); Unit
        }

        12 -> {
            p1 as List<*>; Unit
        }

        13 -> {
            p1 as ImeAction; Unit
        }

        14 -> {
            (p1 as SelectionMovementDeletionContext).moveCursorLeftByChar(); Unit
        }

        15 -> {
            (p1 as SelectionMovementDeletionContext).moveCursorRightByChar(); Unit
        }

        16 -> {
            p1 as String; Unit
        }

        17 -> {
            p1 as PersonThinData; Unit
        }

        // Returns the person's id rather than Unit.
        18 -> {
            (p1 as PersonThinData).id
        }

        // Gives true only for null and false for any Rect.
        19 -> (p1 as Rect?) == null
        20 -> {
            val annotation = p1 as AnnotatedString.Annotation
            annotation !is ParagraphStyle
        }

        21 -> {
            // A paragraph with startIndex 3 and endIndex 7 formats as "[3, 7)".
            val info = p1 as ParagraphInfo
            "[" + info.startIndex + ", " + info.endIndex + ")"
        }

        // The list holds four saved span styles in the order TextLinkStyles takes them: normal,
        // focused, hovered and pressed. A null entry leaves that style null.
        22 -> {
            val list = p1 as List<*>
            val saver = SpanStyleSaver
            // A saved `false` means null unless the saver keeps non-null value classes.
            val value0 = list[0]
            val style0 = if (value0 != null && (value0 != false || saver is NonNullValueClassSaver<*, *>)) saver.restore(value0) else null
            val value1 = list[1]
            val style1 = if (value1 != null && (value1 != false || saver is NonNullValueClassSaver<*, *>)) saver.restore(value1) else null
            val value2 = list[2]
            val style2 = if (value2 != null && (value2 != false || saver is NonNullValueClassSaver<*, *>)) saver.restore(value2) else null
            val value3 = list[3]
            val style3 = if (value3 != null && (value3 != false || saver is NonNullValueClassSaver<*, *>)) saver.restore(value3) else null
            TextLinkStyles(style0, style1, style2, style3)
        }

        23 -> {
            val list = p1 as List<*>
            // Index 1 holds the saved annotation ranges and index 0 the text. Null annotations
            // pass on as null, but a null text throws at the !! below.
            val savedAnnotations = list[1]
            val saver = AnnotationRangeListSaver
            val annotations = if (savedAnnotations != null && (savedAnnotations != false || saver is NonNullValueClassSaver<*, *>)) saver.restore(savedAnnotations) else null
            val text = list[0] as String?
            AnnotatedString(annotations, text!!)
        }

        24 -> {
            // Rebuilds the decoration from its saved integer mask.
            TextDecoration(p1 as Int)
        }

        25 -> {
            val list = p1 as List<*>
            // Index 0 is the horizontal scale and index 1 the skew. Each is accepted as any Number
            // and converted to Float.
            TextGeometricTransform(
                (list[0] as Number).toFloat(),
                (list[1] as Number).toFloat()
            )
        }

        26 -> {
            val list = p1 as List<*>
            val firstValue = list[0]
            val firstSaver = TextUnit.Saver
            // Unlike the span styles, both indents must restore to non-null values, so a missing
            // entry throws NullPointerException at !!.
            val firstLine = (if (firstValue != null && (firstValue != false || firstSaver is NonNullValueClassSaver<*, *>)) firstSaver.restore(firstValue) else null)!!
            val restValue = list[1]
            val restSaver = TextUnit.Saver
            val restLine = (if (restValue != null && (restValue != false || restSaver is NonNullValueClassSaver<*, *>)) restSaver.restore(restValue) else null)!!
            TextIndent(firstLine, restLine)
        }

        27 -> {
            // The weight comes straight from the saved Int, and FontWeight rejects values outside
            // 1 to 1000.
            FontWeight(p1 as Int)
        }

        28 -> {
            // The saved Float is the shift multiplier, for example 0.5f.
            BaselineShift(p1 as Float)
        }

        else -> {
            val list = p1 as List<*>
            // A saved [2, 5] becomes TextRange(2, 5), and a null entry throws at !!.
            val start = (list[0] as Int?)!!
            val end = (list[1] as Int?)!!
            TextRange(start, end)
        }
    }
}
