package com.syrino.android.ui.views

/**
 *
 * [BadgeViewAction] is a shared usage of the ((ToggleVisibilityWithAction))
 * extension method. In this case, we are just trying to simplify logic flows
 * where we re-configure the UX of the ((Badge)) inside of ((BadgeView))
 *
 * @property value is the new data that the [BadgeView] is reconfigured towards
 */
class BadgeViewAction(
    private val value: Any?,
    private val mode: Int,
) : (Any?) -> Unit {
    /**
     * Modes 0 and 1 expect an IconView and an Int drawable. Every other mode expects a
     * CustomTextView and a nullable String, and a mismatch throws ClassCastException.
     */
    override fun invoke(view: Any?) {
        when (mode) {
            0 -> {
                val iconView = view as IconView
                iconView.setImageResource(value as Int)
            }
            1 -> {
                val iconView = view as IconView
                iconView.setImageResource(value as Int)
            }
            else -> {
                val textView = view as CustomTextView
                textView.text = value as String?
            }
        }
    }
}
