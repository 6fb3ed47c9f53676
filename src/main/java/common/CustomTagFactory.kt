package common

/**
 * Factory of one custom HTML tag for the tag handler: the marker placed where the tag opens, its
 * class (to find the marker again when the tag closes), and the span that then covers the text.
 */
interface CustomTagFactory
{
    fun getMarkClass(): Class<*>

    fun createMark(): Any

    fun createSpan(): Any
}
