/*
 * Draws a small badge that is either a coloured dot (CIRCLE style, using the icon view plus an
 * optional symbol) or a text pill showing a count (SQUARE style). Four int settings drive it:
 * style, size, innerColor and outerColor. The colour lookups turn innerColor and outerColor into
 * MNColor values, partly from the current network's theme and partly from the theme field.
 * setStyle is the single repaint path, so each colour and theme setter stores its value and then
 * re-runs setStyle with the current style. Construction inflates the layout, binds its child
 * views, then applies style, size and count from XML attributes in that order.
 */
package com.syrino.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syrino.android.R;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.models.spaces.api.Space;
import com.syrino.android.data.json.ThemeData;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.MNColorKt;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.ui.utils.ViewHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IndicatorView extends FrameLayout
{
    /**
     * Filled by ButterKnife.bind in init; these are null before init runs and again after
     * unbinder.unbind().
     */
    @BindView(R.id.indicator_layout) FrameLayout              mLayout;
    @BindView(R.id.indicator_text)   CustomTextView           mIndicatorText;
    @BindView(R.id.indicator_icon)   ImageView                mIndicatorIcon;
    @BindView(R.id.indicator_symbol) ImageView                mIndicatorSymbol;
    /**
     * Handle returned by ButterKnife.bind; unbind on it nulls the four view fields, and a second
     * call throws.
     */
    public                           Unbinder                 unbinder;

    /**
     * Used as both width and height of the icon for EXTRA_TINY_CIRCLE, so the dot stays square.
     */
    @DimenRes public static final int EXTRA_TINY_CIRCLE_DIMEN_RES =
            R.dimen.extra_tiny_circle_size;
    /**
     * Used as both width and height of the icon for TINY_CIRCLE.
     */
    @DimenRes public static final int TINY_CIRCLE_DIMEN_RES       = R.dimen.space_xs;

    //region Members
    public int      count;
    /**
     * One of Style; it decides whether setCount and setBullet write any text, and it is 0 (CIRCLE)
     * until init reads the attribute.
     */
    public int      style;
    /**
     * Selects the dot or pill fill and its contrasting text colour through getInnerBackgroundColor
     * and getForegroundColor.
     */
    public int      innerColor = InnerColor.NETWORK_BUTTON;
    public int      outerColor = OuterColor.WHITE;
    /**
     * Read from the current network when the view is built and replaced by setSpaceTheme or
     * setThemeContext; only the SPACE_BUTTON colour cases read it.
     */
    public ThemeData theme     = Network.current().getTheme();
    //endregion

    //region Constructors
    public IndicatorView(@NonNull Context context)
    {
        this(context, null);
    }

    /**
     * Text and symbol colour that contrasts with the inner fill. The NETWORK cases call
     * Network.current() on every call rather than using the stored theme, so they follow whatever
     * network is current at repaint time, while SPACE_BUTTON uses the theme field. GREY_7 and any
     * value outside InnerColor share the default branch.
     */
    private MNColor getForegroundColor()
    {
        switch (innerColor) {
            case InnerColor.NETWORK_BUTTON:
                return Network.current().getTheme().getTextOnButtonColor();
            case InnerColor.NETWORK_LINK:
                return Network.current().getTheme().getTextOnLinkColor();
            case InnerColor.SPACE_BUTTON:
                return theme.getTextOnButtonColor();
            case InnerColor.COLOR_5:
                return MNColorKt.ifDarkLight(MNColor.text_on_light, MNColor.semantic_placeholder);
            case InnerColor.COLOR_7:
                return MNColorKt.ifDarkLight(MNColor.text_on_light, MNColor.semantic_placeholder);
            case InnerColor.COLOR_17:
                return MNColorKt.ifDarkLight(MNColor.white, MNColor.textOnWarningColor);
            case InnerColor.COLOR_19:
                return MNColorKt.ifDarkLight(MNColor.white, MNColor.textOnWarningColor);
            case InnerColor.COLOR_25:
                return MNColorKt.ifDarkLight(MNColor.white, MNColor.semantic_placeholder);
            case InnerColor.WHITE:
                return MNColorKt.ifDarkLight(MNColor.grey_1, MNColor.textPrimaryColor);
            case InnerColor.GREY_1_ALPHA_50:
                return MNColorKt.ifDarkLight(MNColor.white, MNColor.semantic_placeholder);
            case InnerColor.GREY_2:
                return MNColorKt.ifDarkLight(MNColor.white, MNColor.semantic_placeholder);
            case InnerColor.GREY_7:
            default:
                return MNColorKt.ifDarkLight(MNColor.white, MNColor.semantic_placeholder);
        }
    }
    /**
     * Fill for the dot (CIRCLE) or the text pill (SQUARE), chosen by the same innerColor cases as
     * getForegroundColor; a value outside InnerColor falls to MNColor.placeholder.
     */
    private MNColor getInnerBackgroundColor()
    {
        switch (innerColor) {
            case InnerColor.NETWORK_BUTTON:
                return Network.current().getTheme().getButtonColor();
            case InnerColor.NETWORK_LINK:
                return Network.current().getTheme().getLinkColor();
            case InnerColor.SPACE_BUTTON:
                return theme.getButtonColor();
            case InnerColor.COLOR_5:
                return MNColorKt.ifDarkLight(MNColor.color_5, MNColor.semantic_placeholder);
            case InnerColor.COLOR_7:
                return MNColorKt.ifDarkLight(MNColor.color_7, MNColor.semantic_placeholder);
            case InnerColor.COLOR_17:
                return MNColorKt.ifDarkLight(MNColor.color_17, MNColor.semantic_placeholder);
            case InnerColor.COLOR_19:
                return MNColorKt.ifDarkLight(MNColor.color_19, MNColor.semantic_placeholder);
            case InnerColor.COLOR_25:
                return MNColorKt.ifDarkLight(MNColor.color_25, MNColor.semantic_placeholder);
            case InnerColor.WHITE:
                return MNColorKt.ifDarkLight(MNColor.white, MNColor.semantic_placeholder);
            case InnerColor.GREY_1_ALPHA_50:
                return MNColorKt.ifDarkLight(MNColor.grey_1_alpha50, MNColor.semantic_placeholder);
            case InnerColor.GREY_2:
                return MNColorKt.ifDarkLight(MNColor.grey_2, MNColor.semantic_placeholder);
            case InnerColor.GREY_7:
                return MNColorKt.ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder);
            default:
                return MNColor.placeholder;
        }
    }
    /**
     * Colour painted on mLayout around the inner fill; only WHITE and GREY_2 are mapped, and any
     * other value gives MNColor.placeholder.
     */
    private MNColor getOuterBackgroundColor()
    {
        switch (outerColor) {
            case OuterColor.WHITE:
                return MNColorKt.ifDarkLight(MNColor.white, MNColor.semantic_placeholder);
            case OuterColor.GREY_2:
                return MNColorKt.ifDarkLight(MNColor.grey_2, MNColor.semantic_placeholder);
            default:
                return MNColor.placeholder;
        }
    }

    public IndicatorView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public IndicatorView(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr
    )
    {
        super(context, attrs, defStyleAttr);
        // The one- and two-argument constructors delegate down to this one, so each constructor
        // reaches init exactly once.
        init(context, attrs, defStyleAttr, 0);
    }

    public IndicatorView(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes
    )
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Must finish before any setter is used, since every setter touches a bound child view.
     */
    public final void init(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes

    )
    {
        View view = View.inflate(context, R.layout.view_indicator, this);
        // View.inflate with this as the root attaches the layout and returns this, so the binding
        // searches the inflated children under the view itself.
        unbinder = ButterKnife.bind(this, view);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView,
                defStyleAttr, defStyleRes);

        // Style is applied before count because setCount writes text only in SQUARE style; an
        // absent attribute gives 0, which is CIRCLE.
        int style = typedArray.getInt(2, 0);
        setStyle(style);

        // An absent size attribute gives 0, which is SMALL_TEXT.
        int size = typedArray.getInt(1, 0);
        setSize(size);

        // Runs after setStyle so the SQUARE check sees the attribute's style; for example, style
        // SQUARE with count 3 shows "3", while in CIRCLE the count is only stored.
        int count = typedArray.getInt(0, 0);
        setCount(count);

        // Returns the styled attribute array for reuse; it must not be read after this call.
        typedArray.recycle();
    }
    //endregion

    //region Accessors
    public int getCount()
    {
        return count;
    }
    //endregion

    //region Public Methods
    public void setBullet()
    {
        // Only SQUARE shows text, so in CIRCLE this does nothing; a later setCount in SQUARE
        // replaces this label.
        if (style == Style.SQUARE) {
            mIndicatorText.setTextRes(R.string.indicator_square_label);
        }
    }

    public void setCount(int count)
    {
        // Defaults to a max of 999 with the plus form, so 1000 shows the overflow string and 999
        // shows "999".
        setCount(count, 999);
    }

    public void setInnerColorStyle(@InnerColor int innerColor)
    {
        this.innerColor = innerColor;
        // Re-running setStyle repaints the fill and text colours from the new value; the screen
        // does not change until then.
        setStyle(this.style);
    }

    public void setLayoutColor(@ColorInt int color)
    {
        // Tints whatever drawable mLayout has now. setStyle replaces that drawable and paints it
        // with the outer colour, so any later style, colour or theme change discards this colour.
        ColorPainter.paintColor(mLayout.getBackground(), color);
    }

    public void setLayoutColorRes(@ColorRes int colorRes)
    {
        // Resolves the resource against this view's context, then delegates to setLayoutColor.
        setLayoutColor(ViewKt.resolveColor(this, colorRes));
    }

    public void setLayoutPadding(@Dimension int padding)
    {
        // Applies the same padding, in pixels, to all four sides of the layout.
        mLayout.setPadding(padding, padding, padding, padding);
    }

    public void setLayoutPaddingRes(@DimenRes int paddingRes)
    {
        setLayoutPadding(ViewKt.resolveDimen(this, paddingRes));
    }

    public void setOuterColorStyle(@OuterColor int outerColor)
    {
        this.outerColor = outerColor;
        setStyle(this.style);
    }

    /**
     * Text sizes set a text appearance, padding and background on the label; circle sizes resize
     * the icon and paint the layout with the nav row colour. A value outside Size matches no case
     * and runs only the final three steps.
     */
    public void setSize(@Size int size)
    {
        switch (size) {
            case Size.LARGE_TEXT:
                mIndicatorText.setTextAppearance(2132017830);
                mIndicatorText.setTextColor(MNColorKt.ifDarkLight(MNColor.white, MNColor.textInvertedColor));
                // Passes the same dimension for the first two padding slots and null for the
                // remaining two.
                ViewHelper.alterPaddingRes(
                        mIndicatorText,
                        R.dimen.badge_end_margin,
                        R.dimen.badge_end_margin, null, null
                );
                ColorPainter.paintBackground(mLayout, MNColorKt.ifDarkLight(R.color.surface_white, R.color.semantic_fallback));
                break;
            case Size.MEDIUM_TEXT:
                mIndicatorText.setTextAppearance(2132017845);
                mIndicatorText.setTextColor(MNColorKt.ifDarkLight(MNColor.white, MNColor.textInvertedColor));
                ViewHelper.alterPaddingRes(
                        mIndicatorText,
                        R.dimen.text_line_spacing_extra,
                        R.dimen.text_line_spacing_extra, null, null
                );
                ColorPainter.paintBackground(mLayout, MNColorKt.ifDarkLight(R.color.surface_white, R.color.semantic_fallback));
                break;
            case Size.SMALL_TEXT:
                mIndicatorText.setTextAppearance(2132017853);
                mIndicatorText.setTextColor(MNColorKt.ifDarkLight(MNColor.white, MNColor.textInvertedColor));
                ViewHelper.alterPaddingRes(
                        mIndicatorText,
                        R.dimen.border_width_medium,
                        R.dimen.border_width_medium, null, null
                );
                ColorPainter.paintBackground(mLayout, MNColorKt.ifDarkLight(R.color.surface_white, R.color.semantic_fallback));
                break;
            case Size.EXTRA_TINY_CIRCLE:
                // Width and height use the same dimension, which keeps the dot round.
                ViewKt.updateDimensionsRes(mIndicatorIcon,
                        EXTRA_TINY_CIRCLE_DIMEN_RES,
                        EXTRA_TINY_CIRCLE_DIMEN_RES);
                ColorPainter.paintBackground(mLayout, R.color.nav_row_background);
                break;
            case Size.TINY_CIRCLE:
                ViewKt.updateDimensionsRes(mIndicatorIcon,
                        TINY_CIRCLE_DIMEN_RES, TINY_CIRCLE_DIMEN_RES);
                ColorPainter.paintBackground(mLayout, R.color.nav_row_background);
                break;
        }

        // Runs for every size after the case-specific steps, so the label ends with the foreground
        // colour for the current innerColor.
        mIndicatorText.setTextColor(getForegroundColor());
        // measure(0, 0) passes UNSPECIFIED specs and yields the label's natural size. Using its
        // height as the minimum width keeps a one-character count at least as wide as it is tall,
        // so the pill never becomes narrower than a circle.
        mIndicatorText.measure(0, 0);
        mIndicatorText.setMinimumWidth(mIndicatorText.getMeasuredHeight());
    }

    /**
     * A null space or a Network switches back to the current network theme with NETWORK_BUTTON;
     * any other Space supplies its own theme with SPACE_BUTTON. Either branch overwrites any
     * innerColor set earlier.
     */
    public void setSpaceTheme(Space space)
    {
        if (space == null || space instanceof Network) {
            this.theme = Network.current().getTheme();
            this.innerColor = InnerColor.NETWORK_BUTTON;
        } else {
            this.theme = space.getTheme();
            this.innerColor = InnerColor.SPACE_BUTTON;
        }
        setStyle(style);
    }

    /**
     * Shows the child view for the style, removes the other one, swaps the layout drawable and
     * paints the inner fill. The outer colour is painted last for both styles. A value other than
     * CIRCLE or SQUARE skips the switch but is still stored and still gets the outer colour.
     */
    public void setStyle(@Style int style)
    {
        this.style = style;
        switch (style) {
            case Style.CIRCLE:
                ViewHelper.showViews(mIndicatorIcon);
                ViewHelper.removeViews(mIndicatorText);
                mLayout.setBackgroundResource(R.drawable.bg_indicator_circle);
                ColorPainter.paintColor(mIndicatorIcon, getInnerBackgroundColor());
                break;
            case Style.SQUARE:
                ViewHelper.showViews(mIndicatorText);
                ViewHelper.removeViews(mIndicatorIcon);
                mLayout.setBackgroundResource(R.drawable.bg_pill_track);
                ColorPainter.paintBackground(mIndicatorText, getInnerBackgroundColor());
                mIndicatorText.setTextColor(getForegroundColor());
                break;
        }
        ColorPainter.paintBackground(mLayout, getOuterBackgroundColor());
    }

    public void setSymbol(@DrawableRes int resId)
    {
        // The symbol appears only over a CIRCLE dot with a non-zero resource id; SQUARE style or
        // id 0 hides it with GONE.
        mIndicatorSymbol.setVisibility(style == Style.CIRCLE && resId != 0 ? VISIBLE : GONE);
        // Checked after the visibility is set, so the image and its foreground tint are applied
        // only when the symbol is shown.
        if (mIndicatorSymbol.getVisibility() == VISIBLE) {
            mIndicatorSymbol.setImageResource(resId);
            ColorPainter.paintColor(mIndicatorSymbol, getForegroundColor());
        }
    }

    public void setSymbolTint(@ColorInt int tintColor)
    {
        // Takes a resolved colour int, not a resource id.
        mIndicatorSymbol.setColorFilter(tintColor);
    }

    public void setThemeContext(ThemeData theme)
    {
        // Only the SPACE_BUTTON inner colour reads this theme; the other inner colours ignore it.
        this.theme = theme;
        setStyle(this.style);
    }
    //endregion

    //region Count
    public void setCount(int count, int max)
    {
        setCount(count, max, true);
    }

    public void setCount(int count, int max, boolean showPlus)
    {
        // The count is stored in every style, but text is written only in SQUARE; setStyle does
        // not rewrite this text.
        this.count = count;
        if (style == Style.SQUARE) {
            // Worked example with max 99: count 150 shows the overflow-plus string when showPlus
            // is true, or the over-max template filled with 99 when it is false; count 99 shows
            // "99".
            if (count > max) {
                if (showPlus) {
                    mIndicatorText.setText(R.string.indicator_overflow_plus);
                } else {
                    mIndicatorText.setTextTemplateRes(R.string.indicator_count_over_max, max);
                }
            } else {
                mIndicatorText.setText(String.valueOf(count));
            }
        }
    }
    //endregion

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Size.LARGE_TEXT, Size.MEDIUM_TEXT, Size.SMALL_TEXT, Size.TINY_CIRCLE,
             Size.EXTRA_TINY_CIRCLE})
    public @interface Size
    {
        // These values are what the integer size attribute holds; 0 (SMALL_TEXT) is also the
        // result when the attribute is absent.
        int SMALL_TEXT        = 0;
        int MEDIUM_TEXT       = 1;
        int LARGE_TEXT        = 2;
        int TINY_CIRCLE       = 3;
        int EXTRA_TINY_CIRCLE = 4;
    }

    /**
     * Uses SOURCE retention, so these constants are checked only by lint and any int still
     * compiles.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Style.CIRCLE, Style.SQUARE})
    public @interface Style
    {
        // 0 is both the field's initial value and the default when the style attribute is absent.
        int CIRCLE = 0;

        int SQUARE = 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
                    InnerColor.NETWORK_BUTTON,
                    InnerColor.NETWORK_LINK,
                    InnerColor.SPACE_BUTTON,
                    InnerColor.COLOR_5,
                    InnerColor.COLOR_7,
                    InnerColor.COLOR_17,
                    InnerColor.COLOR_19,
                    InnerColor.COLOR_25,
                    InnerColor.WHITE,
                    InnerColor.GREY_1_ALPHA_50,
                    InnerColor.GREY_2,
                    InnerColor.GREY_7
            })
    public @interface InnerColor
    {
        /**
         * Network's theme-based button color
         */
        int NETWORK_BUTTON    = 0;
        /**
         * Network's theme-based link color
         */
        int NETWORK_LINK      = 1;

        /**
         * Space's theme-based button color
         */
        int SPACE_BUTTON = 2;

        // Values 3 to 11 map to fixed MNColor entries passed through ifDarkLight instead of coming
        // from a theme.
        int COLOR_5 = 3;
        int COLOR_7 = 4;

        int COLOR_17 = 5;
        int COLOR_19 = 6;
        int COLOR_25 = 7;

        int WHITE            = 8;
        int GREY_1_ALPHA_50  = 9;
        int GREY_2           = 10;
        int GREY_7           = 11;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({OuterColor.WHITE, OuterColor.GREY_2})
    public @interface OuterColor
    {
        // getOuterBackgroundColor maps only these two values, and the outerColor field starts at
        // WHITE.
        int WHITE = 0;
        int GREY_2 = 1;
    }
}
