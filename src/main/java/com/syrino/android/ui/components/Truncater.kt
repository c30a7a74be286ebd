package com.syrino.android.ui.components

/**
 * Builds the script that cuts an HTML document to a height. The script answers with the
 * document's full height in CSS pixels when it had to cut, or 0 when everything fits.
 */
object Truncater {
    /**
     * maxHeightPx is in device pixels and is divided by devicePixelRatio, so 600 at ratio 2 gives
     * 300 CSS pixels. The answer is a string.
     */
    @JvmStatic
    fun render(maxHeightPx: Int): String = """
        (function() {
            var maxHeight = $maxHeightPx / (window.devicePixelRatio || 1);
            var body = document.body;
            var total = Math.max(body.scrollHeight, document.documentElement.scrollHeight);
            if (total <= maxHeight) return "0";
            body.style.maxHeight = maxHeight + "px";
            body.style.overflow = "hidden";
            return String(total);
        })();
    """.trimIndent()
}
