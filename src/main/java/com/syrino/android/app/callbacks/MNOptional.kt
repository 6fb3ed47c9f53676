package com.syrino.android.app.callbacks

import java.io.Serializable

/**
 * Optional value wrapper allowing for settable operations.
 */
data class MNOptional<T>(val value: T? = null) : Serializable {
    /**
     * A wrapped null counts as absent, so MNOptional() and MNOptional(null) are equal and both
     * absent.
     */
    val isPresent: Boolean get() = value != null

    /**
     * Invokes [block] with the optional's value if present
     */
    inline fun whenPresent(block: (T) -> Unit) {
        // For any one optional, exactly one of whenPresent and whenAbsent runs its block.
        if (value != null) {
            block(value)
        }
    }

    /**
     * Invokes [block] if this optional does not have a value
     */
    inline fun whenAbsent(block: () -> Unit) {
        if (value == null) {
            block()
        }
    }

    override fun toString(): String = "MNOptional { $value }"

    companion object {
        @JvmStatic
        fun <T> of(value: T?): MNOptional<T> = MNOptional(value)

        @JvmStatic
        fun <T> ofNullable(value: T?): MNOptional<T> = MNOptional(value)

        @JvmStatic
        fun <T> empty(): MNOptional<T> = MNOptional()
    }
}
