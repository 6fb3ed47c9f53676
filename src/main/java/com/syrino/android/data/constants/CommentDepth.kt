package com.syrino.android.data.constants

/**
 * Depth of a comment in a thread as an integer: a top-level comment or a reply. SOURCE retention;
 * only the constants are used.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.FUNCTION)
annotation class CommentDepth
{
    companion object
    {
        const val PARENT = 0
        const val REPLY = 1

        fun toDebugString(@CommentDepth depth: Int): String = when (depth)
        {
            PARENT -> "PARENT"
            REPLY -> "REPLY"
            else -> "UNKNOWN($depth)"
        }
    }
}
