/*
 * Draws a pie-chart progress indicator. onDraw fills a wedge for the progress percentage with
 * progressPaint and the rest of the circle with backgroundPaint, inside the padded bounds. Setters
 * copy colours into the two Paint objects and call invalidate, so onDraw only reads the paints and
 * progress. init reads progress, background colour and progress colour from XML attributes,
 * falling back to theme-based defaults.
 */
package com.syrino.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.syrino.android.R;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.extensions.MNColorKt;
import com.syrino.android.extensions.ViewKt;

public class ProgressCircleView extends View
{
    //region Members
    public static final int DEFAULT_BACKGROUND_COLOR =
            MNColorKt.ifDarkLight(R.color.tone_grey_900, R.color.semantic_fallback);
    /**
     * Static, so it captures the link colour of the network that is current when the class loads;
     * later network changes do not affect it.
     */
    public static final MNColor DEFAULT_PROGRESS_COLOR =
            Network.current().getTheme().getLinkColor();

    /**
     * Both paints are reused on every draw instead of being allocated in onDraw.
     */
    public final Paint backgroundPaint = new Paint();
    public final Paint progressPaint   = new Paint();
    /**
     * Recomputed from the view size and padding on each onDraw.
     */
    public final RectF arcBounds       = new RectF();

    public int progress;
    public int backgroundColor;
    public int progressColor;
    //endregion

    //region Constructors
    public ProgressCircleView(Context context)
    {
        this(context, null);
    }

    public ProgressCircleView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ProgressCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    public ProgressCircleView(
            Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes
    )
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    public final void init(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes
    )
    {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressCircleView,
                                                               defStyleAttr, defStyleRes);

        int progress = typedArray.getInt(1, 0);
        setProgress(progress);

        int backgroundColor =
                typedArray.getColor(0,
                                    ViewKt.resolveColor(this, DEFAULT_BACKGROUND_COLOR));
        setBackgroundColor(backgroundColor);

        int progressColor =
                typedArray.getColor(2,
                                    DEFAULT_PROGRESS_COLOR.get(this));
        setProgressColor(progressColor);

        typedArray.recycle();
    }
    //endregion

    //region Accessors
    public int getBackgroundColor()
    {
        return backgroundColor;
    }

    public int getProgress()
    {
        return progress;
    }

    public int getProgressColor()
    {
        return progressColor;
    }
    //endregion

    //region Lifecycle

    private float getBackgroundArcAngle()
    {
        // Covers the rest of the circle; for example, progress 25 gives 90 degrees of progress and
        // 270 here.
        return 360 - getProgressArcAngle();
    }

    private float getProgressArcAngle()
    {
        // Dividing by 100f avoids integer division: progress 25 gives 0.25 * 360 = 90 degrees.
        return (progress / 100f) * 360;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        final RectF bounds = arcBounds;
        bounds.top = getPaddingTop();
        bounds.right = getWidth() - getPaddingRight();
        bounds.bottom = getHeight() - getPaddingBottom();
        bounds.left = getPaddingLeft();

        // Skipped at 0 so no empty wedge is drawn. The wedge starts at -90 degrees (the top) and
        // sweeps clockwise, and useCenter true makes it a filled pie slice.
        if (getProgress() != 0) {
            final float angle = getProgressArcAngle();
            final Paint paint = progressPaint;
            canvas.drawArc(arcBounds, -90f, angle, true, paint);
        }

        if (getProgress() != 100) {
            // Starts where the progress wedge ends: for progress 25 the start is -90 - 270 = -360,
            // which is the same as 0 degrees, and the 270-degree sweep returns to the top. Skipped
            // at 100, where the progress wedge fills the circle.
            final float startAngle = -90f - getBackgroundArcAngle();
            final float angle = getBackgroundArcAngle();
            final Paint paint = backgroundPaint;

            canvas.drawArc(arcBounds, startAngle, angle, true, paint);
        }
    }
    //endregion

    //region Public Methods
    @Override
    public void setBackgroundColor(@ColorInt int backgroundColor)
    {
        // This override does not call super, so the colour fills only the unfilled wedge, not the
        // view's own background.
        this.backgroundColor = backgroundColor;
        backgroundPaint.setColor(backgroundColor);
        invalidate();
    }

    public void setBackgroundColorRes(@ColorRes int backgroundColorRes)
    {
        setBackgroundColor(ViewKt.resolveColor(this, backgroundColorRes));
    }

    /**
     * The range is declared by the annotation only; the value is stored as given and drawn on the
     * next pass after invalidate.
     */
    public void setProgress(@IntRange(from = 0, to = 100) int progress)
    {
        this.progress = progress;
        invalidate();
    }

    public void setProgressColor(@ColorInt int progressColor)
    {
        this.progressColor = progressColor;
        this.progressPaint.setColor(progressColor);
        invalidate();
    }

    public void setProgressColor(MNColor progressColor)
    {
        setProgressColor(progressColor.get(this));
    }
    //endregion
}
