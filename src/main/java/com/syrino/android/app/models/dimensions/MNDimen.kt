package com.syrino.android.app.models.dimensions

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.DimenRes
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

/**
 * A size that is resolved to pixels only when a context is at hand: a dimension resource, a pixel
 * count, the screen width, the difference of two sizes, or one of the layout constants
 * MATCH_PARENT and WRAP_CONTENT (which resolve to the LayoutParams values).
 *
 * EMPTY means "not set" and resolves to 0.
 */
class MNDimen private constructor(
    private val kind: Kind,
    @DimenRes private val dimenRes: Int = 0,
    private val pixels: Int = 0,
    private val minuend: MNDimen? = null,
    private val subtrahend: MNDimen? = null,
) : Serializable
{
    private enum class Kind { EMPTY, PIXELS, RESOURCE, SCREEN_WIDTH, SUBTRACTION }

    /** The size in pixels. */
    fun get(context: Context): Int = when (kind)
    {
        Kind.EMPTY -> 0
        Kind.PIXELS -> pixels
        Kind.RESOURCE -> context.resources.getDimensionPixelSize(dimenRes)
        Kind.SCREEN_WIDTH -> context.resources.displayMetrics.widthPixels
        Kind.SUBTRACTION -> minuend!!.get(context) - subtrahend!!.get(context)
    }

    /** The size in pixels, resolved against the handler's context. */
    fun get(handler: SubscriptionHandler): Int = get(handler.viewContext)

    fun isEmpty(): Boolean = kind == Kind.EMPTY

    fun isNotEmpty(): Boolean = !isEmpty()

    /** Set, and not a plain zero pixels. */
    fun isNotEmptyOrZero(): Boolean = isNotEmpty() && !(kind == Kind.PIXELS && pixels == 0)

    override fun equals(other: Any?): Boolean
    {
        if (other !is MNDimen) return false
        return kind == other.kind && dimenRes == other.dimenRes && pixels == other.pixels &&
            minuend == other.minuend && subtrahend == other.subtrahend
    }

    override fun hashCode(): Int = listOf(kind, dimenRes, pixels, minuend, subtrahend).hashCode()

    override fun toString(): String = when (kind)
    {
        Kind.EMPTY -> "MNDimen(EMPTY)"
        Kind.PIXELS -> "MNDimen(${pixels}px)"
        Kind.RESOURCE -> "MNDimen(res=$dimenRes)"
        Kind.SCREEN_WIDTH -> "MNDimen(SCREEN_WIDTH)"
        Kind.SUBTRACTION -> "MNDimen($minuend - $subtrahend)"
    }

    companion object
    {
        @JvmField val EMPTY = MNDimen(Kind.EMPTY)
        @JvmField val ZERO = MNDimen(Kind.PIXELS, pixels = 0)
        @JvmField val MATCH_PARENT = MNDimen(Kind.PIXELS, pixels = ViewGroup.LayoutParams.MATCH_PARENT)
        @JvmField val WRAP_CONTENT = MNDimen(Kind.PIXELS, pixels = ViewGroup.LayoutParams.WRAP_CONTENT)
        @JvmField val SCREEN_WIDTH = MNDimen(Kind.SCREEN_WIDTH)

        @JvmStatic
        fun fromDimensionRes(@DimenRes dimenRes: Int): MNDimen = MNDimen(Kind.RESOURCE, dimenRes = dimenRes)

        /** A size of [pixels] pixels. */
        @JvmStatic
        fun fromDimension(pixels: Int): MNDimen = MNDimen(Kind.PIXELS, pixels = pixels)

        /** [minuend] minus [subtrahend], resolved when read. */
        @JvmStatic
        fun fromSubtraction(minuend: MNDimen, subtrahend: MNDimen): MNDimen =
            MNDimen(Kind.SUBTRACTION, minuend = minuend, subtrahend = subtrahend)
    }
}
