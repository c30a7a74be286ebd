package com.syrino.android.app.component.edit

/**
 * Ready-made input patterns for [EditModel.setPattern].
 */
enum class EditComponentCannedPatterns(val pattern: String) {
    EMAIL("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$"),
    /**
     * (?s) lets . match newlines, so multiline text with any non-space character passes.
     */
    NOT_BLANK("^(?s).*\\S.*$"),
}
