/*
 * Draws a pill-shaped switch whose label text, text colour, track colour and label margins all
 * depend on the toggled flag. Each setter that affects appearance stores one value and calls
 * refresh, which redraws everything from the current fields. init inflates the layout, reads
 * optional text and colour attributes, routes clicks on the whole view and on the label to one
 * LabelToggleAction, and ends with refresh. setToggle changes the state without calling either
 * listener.
 */
package com.syrino.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNBiConsumer;
import com.syrino.android.app.callbacks.MNBiResponder;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.MNColorKt;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.ui.utils.ViewHelper;

public class LabelSwitchView extends FrameLayout
{
    @BindView(R.id.switch_track) FrameLayout  mTrack;
    @BindView(R.id.switch_text)  CustomTextView mLabelText;
    public                       Unbinder unbinder;

    /**
     * These constants hold resource ids chosen through ifDarkLight; the field initialisers below
     * resolve them to colour ints for each instance.
     */
    public static final int DEFAULT_ON_TEXT_COLOR =
            MNColorKt.ifDarkLight(R.color.label_switch_on_text, R.color.semantic_fallback);
    public static final int DEFAULT_ON_TRACK_COLOR =
            MNColorKt.ifDarkLight(R.color.success_green, R.color.semantic_fallback);

    public static final int DEFAULT_OFF_TEXT_COLOR =
            MNColorKt.ifDarkLight(R.color.tone_grey_500, R.color.semantic_fallback);
    public static final int DEFAULT_OFF_TRACK_COLOR =
            MNColorKt.ifDarkLight(R.color.tone_grey_400, R.color.semantic_fallback);

    /**
     * Starts off; setToggle, toggleOn and toggleOff are the methods here that change it.
     */
    public boolean toggled = false;

    public String onText  = "";
    public String offText = "";

    public MNBiResponder<Boolean, Boolean, LabelSwitchView> preToggleListener;
    public MNBiConsumer<Boolean, LabelSwitchView>  toggledListener;

    /**
     * Field initialisers run after the FrameLayout constructor and before init, so the context is
     * already available; init replaces a colour only when its attribute is present.
     */
    public int onTextColor   = ViewKt.resolveColor(this, DEFAULT_ON_TEXT_COLOR);
    public int onTrackColor  = ViewKt.resolveColor(this, DEFAULT_ON_TRACK_COLOR);
    public int offTextColor  = ViewKt.resolveColor(this, DEFAULT_OFF_TEXT_COLOR);
    public int offTrackColor = ViewKt.resolveColor(this, DEFAULT_OFF_TRACK_COLOR);

    public LabelSwitchView(Context context)
    {
        this(context, null);
    }

    public LabelSwitchView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public LabelSwitchView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    public LabelSwitchView(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes
    )
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    public final void init(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes
    )
    {
        View view = View.inflate(context, R.layout.view_label_switch, this);
        unbinder = ButterKnife.bind(this, view);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LabelSwitchView,
                defStyleAttr, defStyleRes);

        onText = typedArray.getString(3);
        offText = typedArray.getString(0);

        // The hasValue guards keep the initialiser defaults whenever the attribute is not set.
        if (typedArray.hasValue(4)) {
            onTextColor = typedArray.getColor(4, ViewKt.resolveColor(this, DEFAULT_ON_TEXT_COLOR));
        }

        if (typedArray.hasValue(1)) {
            offTextColor = typedArray.getColor(1, ViewKt.resolveColor(this, DEFAULT_OFF_TEXT_COLOR));
        }

        if (typedArray.hasValue(5)) {
            onTrackColor = typedArray.getColor(5, ViewKt.resolveColor(this, DEFAULT_ON_TRACK_COLOR));
        }

        if (typedArray.hasValue(2)) {
            offTrackColor = typedArray.getColor(2, ViewKt.resolveColor(this, DEFAULT_OFF_TRACK_COLOR));
        }

        // One action instance serves both listeners: the whole view passes 0 and the label passes
        // 1, and the label's listener skips click debouncing.
        LabelToggleAction clickAction = new LabelToggleAction(this);

        ViewHelper.setOnClickToViews(new ActionClickListener(clickAction, 0), this);
        mLabelText.setOnClickListenerNoDebounce(new ActionClickListener(clickAction, 1));

        typedArray.recycle();

        // Draws the initial state from the attributes just read; toggled is still false here, so
        // the off text and off colours show.
        refresh();
    }

    /**
     * Re-applies the track drawable and tints it, then sets the label's background, colour and
     * text and moves the label. Margins swap with the state: on puts space_xxl in the first slot
     * and border_width_medium in the second, and off reverses them, shifting the label to the
     * other end of the track.
     */
    public final void refresh()
    {
        mTrack.setBackgroundResource(R.drawable.bg_pill_track);
        ColorPainter.paintColor(mTrack.getBackground(), isToggled() ? onTrackColor : offTrackColor);

        ColorPainter.paintBackground(mLabelText, MNColorKt.ifDarkLight(R.color.surface_white, R.color.semantic_fallback));
        mLabelText.setTextColor(isToggled() ? onTextColor : offTextColor);
        mLabelText.setText(isToggled() ? onText : offText);
        ViewHelper.alterMarginsRes(
                mLabelText,
                isToggled() ? R.dimen.space_xxl : R.dimen.border_width_medium, !isToggled() ? R.dimen.space_xxl : R.dimen.border_width_medium, null, null
        );
    }

    public String getOffText()
    {
        return offText;
    }

    @ColorInt
    public int getOffTextColor()
    {
        return offTextColor;
    }

    @ColorInt
    public int getOffTrackColor()
    {
        return offTrackColor;
    }

    public String getOnText()
    {
        return onText;
    }

    @ColorInt
    public int getOnTextColor()
    {
        return onTextColor;
    }

    @ColorInt
    public int getOnTrackColor()
    {
        return onTrackColor;
    }

    public boolean isToggled()
    {
        return toggled;
    }

    public void setOffText(MNString offText)
    {
        // The string is resolved once against the current context and is not re-read later.
        this.offText = offText.get(getContext());
        refresh();
    }

    public void setOffText(String offText)
    {
        this.offText = offText;
        refresh();
    }

    public void setOffTextColor(@ColorInt int offTextColor)
    {
        this.offTextColor = offTextColor;
        refresh();
    }

    public void setOffTrackColor(@ColorInt int offTrackColor)
    {
        this.offTrackColor = offTrackColor;
        refresh();
    }

    /**
     * The listener setters only store the callback and do not redraw.
     */
    public void setOnPreToggleListener(MNBiResponder<Boolean, Boolean, LabelSwitchView> toggledListener)
    {
        this.preToggleListener = toggledListener;
    }

    public void setOnText(MNString onText)
    {
        this.onText = onText.get(getContext());
        refresh();
    }

    public void setOnText(String onText)
    {
        this.onText = onText;
        refresh();
    }

    public void setOnTextColor(@ColorInt int onTextColor)
    {
        this.onTextColor = onTextColor;
        refresh();
    }

    public void setOnToggledListener(MNBiConsumer<Boolean, LabelSwitchView> toggledListener)
    {
        this.toggledListener = toggledListener;
    }

    public void setOnTrackColor(@ColorInt int onTrackColor)
    {
        this.onTrackColor = onTrackColor;
        refresh();
    }

    public void setToggle(boolean toggled)
    {
        // No listener is called here; only the stored state and the drawing change.
        this.toggled = toggled;
        refresh();
    }

    public void toggleOff()
    {
        setToggle(false);
    }

    public void toggleOn()
    {
        setToggle(true);
    }
}
