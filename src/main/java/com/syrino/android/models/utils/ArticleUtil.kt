/*
 * Builds a complete HTML page string for an article view from a body fragment and two CSS strings.
 * kajiggerArticle first replaces the link colour placeholder in the override CSS. It then fills
 * the five %s slots of htmlTemplate in order: the video click script, a window load callback, the
 * base CSS, the override CSS and the body. The template also embeds one @font-face rule for each
 * FontWeights entry.
 */
package com.syrino.android.models.utils

import android.content.Context
import androidx.annotation.ColorInt
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.extensions.toHexString

object ArticleUtil {
    /**
     * Only the literal token $linkColor in cssOverride is replaced, using
     * linkColor.toHexString(false, false). The arguments to String.format must stay in the
     * template's slot order, because the base CSS is placed before the overrides so that the
     * overrides can win.
     */
    @JvmStatic
    fun kajiggerArticle(
        context: Context,
        css: String,
        cssOverride: String,
        @ColorInt linkColor: Int,
        html: String
    ): String {
        // Kajigger this baby up.
        val variablizedCssOverride = cssOverride.replace("\$linkColor", linkColor.toHexString(false, false))

        // The load callback runs MBAndroid.onWindowLoaded only when the page defines an MBAndroid
        // object. Without one, the listener does nothing.
        return String.format(
            htmlTemplate,
            videoScript,
            """
        <script>
          window.addEventListener("load", () => {
            if (typeof MBAndroid != "undefined") {
              MBAndroid.onWindowLoaded();
              return false;
            }
          });
        </script>
        """,
            css,
            variablizedCssOverride,
            html
        )
    }

    /**
     * The font rules are computed once, when the object initialises. The overflow-x and position
     * rules come before the injected CSS, so the article CSS can override them.
     */
    private val htmlTemplate = """
        <html>
            <head>
                <!-- ------------------------------------------------------------------ JS Script -->
                %s 
                <!-- ------------------------------------------------------------------ JS Window Loaded Callback -->
                %s 
                <style type="text/css">
                    ${FontWeights.entries.joinToString(separator = System.lineSeparator()) {it.toFontFaceRule()}}
                    html,
                    body {
                        overflow-x: hidden;
                    }
                    body {
                        position: relative;
                    }
                    /* -------------------------------------------------------------- CSS Code */
                    %s
                    /* -------------------------------------------------------------- CSS Color Overrides */ 
                    %s
                </style>
            </head>
            <body>
                %s <!-- ------------------------------------------------------------------ HTML Body -->
            </body>
        </html>
        """.trimIndent()

    // This script is injected in the head of a given webview, such that clicks on links of class 'mighty-video' are
    // handled by a native implementation in the app.
    private val videoScript = """<script>
  document.onclick = function (e) {
    var t = (e = e || window.event).target || e.srcElement;
    if (
      ("A" != t.tagName && (t = t.parentElement),
      "A" == t.tagName && t.classList.contains("mighty-video"))
    ) {
      // Don't attempt to process mighty videos which have overlays. It indicates they are not ready to be played
      // Return false so the anchor is not followed
      if (t.classList.contains("mighty-video-overlay")) return !1;
      var i,
        n = t.children[0];
      if (
        (n && (i = n.src),
        (data = {
          video_id: t.dataset.videoId,
          external_asset_id: t.dataset.externalAssetId,
          url: t.href,
          type: t.type,
          cover_image_url: i,
        }),
        "undefined" != typeof MBAndroid)
      )
        return MBAndroid.openVideo(JSON.stringify(data)), !1;
    }
  };
</script>"""
}
