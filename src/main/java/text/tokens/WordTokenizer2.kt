package text.tokens

class WordTokenizer2 (input: String) {
    var index = 0
    val buffer = StringBuilder()
    var quoted = false
    var escaped = false
    val tokens = ArrayList<Pair<String,Int>>()

    // Stores the buffered text as a token at the given position and empties the buffer.
    inline fun flushToken( i : Int) {
        // An empty buffer produces no token, so repeated flushes or adjacent separators never add
        // empty strings.
        if (buffer.isNotEmpty()) {
            tokens.add(Pair(buffer.toString(), i))
            buffer.clear()
        }
    }
}
