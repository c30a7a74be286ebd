/*
 * Adapts a ResourcesCompat font load to a TextAppearanceFontCallback. On success it applies the
 * appearance's textStyle, stores the result in e, sets d and forwards it; on failure it sets d and
 * forwards the error code.
 */
package text.appearance;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

public final class TypefaceRetrievalCallback extends ResourcesCompat.FontCallback {
    public final TextAppearance textAppearance;
    public final TextAppearanceFontCallback callback;

    public TypefaceRetrievalCallback(TextAppearance textAppearance, TextAppearanceFontCallback textAppearanceFontCallback) {
        this.textAppearance = textAppearance;
        this.callback = textAppearanceFontCallback;
    }

    @Override // androidx.core.content.res.ResourcesCompat.FontCallback
    public final void onFontRetrievalFailed(int error) {
        this.textAppearance.d = true;
        this.callback.onFontRetrievalFailed(error);
    }

    @Override // androidx.core.content.res.ResourcesCompat.FontCallback
    public final void onFontRetrieved(Typeface typeface) {
        TextAppearance textAppearance = this.textAppearance;
        // Typeface.create builds the styled variant of the loaded family. e is written before the
        // callback fires, so the forwarded value is the stored one.
        textAppearance.e = Typeface.create(typeface, textAppearance.textStyle);
        this.textAppearance.d = true;
        // false is always passed as the second argument on this path.
        this.callback.onFontRetrieved(textAppearance.e, false);
    }
}
