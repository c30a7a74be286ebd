package previews

/**
 * Click action of the preview buttons, one instance per [kind]; a preview has nowhere to go, so
 * a click does nothing.
 */
class PreviewClickAction(private val kind: Int) : () -> Unit {
    /**
     * Returns Unit at once; kind is not read.
     */
    override fun invoke() = Unit
}
