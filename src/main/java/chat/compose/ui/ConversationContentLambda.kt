package chat.compose.ui

/**
 * Vertical slide offset for the chat compose animations; [kind] 1, the one in use, is one full
 * height downward (the opposite of the upward offsets), so content enters from below and leaves
 * downward.
 */
class ConversationContentLambda(private val kind: Int) : (Int) -> Int {
    /**
     * A positive offset points down, e.g. a height of 200 gives 200, fully below the visible area.
     */
    override fun invoke(fullHeight: Int): Int = fullHeight
}
