/*
 * Relays font loading results to another TextAppearanceFontCallback. A retrieved typeface is first
 * applied to the given TextPaint through TextAppearance.updateTextPaintMeasureState. Failures pass
 * straight through with their error code.
 */
package text.appearance;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

public final class TextPaintFontCallback extends TextAppearanceFontCallback {
    public final TextAppearance textAppearance;
    public final Context context;
    public final TextPaint textPaint;
    public final TextAppearanceFontCallback callback;

    public TextPaintFontCallback(TextAppearance textAppearance, Context context, TextPaint textPaint, TextAppearanceFontCallback textAppearanceFontCallback) {
        this.textAppearance = textAppearance;
        this.context = context;
        this.textPaint = textPaint;
        this.callback = textAppearanceFontCallback;
    }

    @Override // com.google.android.material.resources.TextAppearanceFontCallback
    public final void onFontRetrievalFailed(int errorResCode) {
        this.callback.onFontRetrievalFailed(errorResCode);
    }

    @Override // com.google.android.material.resources.TextAppearanceFontCallback
    public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        Context context = this.context;
        TextPaint textPaint = this.textPaint;
        // The paint is updated before forwarding, so the wrapped callback runs with the new
        // typeface already set on textPaint. The synchronous flag is passed on as received.
        this.textAppearance.updateTextPaintMeasureState(context, textPaint, typeface);
        this.callback.onFontRetrieved(typeface, fontResolvedSynchronously);
    }
}
