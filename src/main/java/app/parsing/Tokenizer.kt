package app.parsing

/** Holds the state for splitting text into tokens; each finished token is stored with its kind. */
class Tokenizer(input: String) {
    val tokens = mutableListOf<Pair<String, Int>>()
    val buffer = StringBuilder()
    var index = 0
    var quoted = false
    var escaped = false

    /** Stores the buffered text as a token of [kind] and empties the buffer; does nothing if the buffer is empty. */
    fun flushToken(kind: Int) {
        // Empty buffers are skipped, so consecutive flushes or delimiters never add empty-string
        // tokens.
        if (buffer.isNotEmpty()) {
            tokens.add(buffer.toString() to kind)
            buffer.clear()
        }
    }
}
