/*
 * Shows a price through an inflated layout with starting-at text, an amount, a bottom label built
 * from currency and plan interval, and a token-required line. The constructor binds the layout
 * first, then reads styled attributes into size and color, whose setters write straight into the
 * bound text views. populateFromModel applies a PriceTileModel by calling the public setters in
 * turn and sets size last. The currency and interval fields hold the last values given, but only
 * setCurrencyAndInterval builds the bottom label from them.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.Dimension
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.PlanInterval
import com.syrino.android.databinding.PriceViewLayoutBinding
import com.syrino.android.extensions.enableAutosizing
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.resolveString
import com.syrino.android.extensions.setLayoutParamsGravity
import com.syrino.android.extensions.visible
import com.syrino.android.features.payments.data.PriceTileModel
import java.util.Locale

/**
 * Widget for showing price data formatted properly
 */
class PriceView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0, defStyleRes: Int = 0) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val binding: PriceViewLayoutBinding

    /**
     * Set from attributes in init and by setCurrencyAndInterval, but the bottom label text is
     * built only inside setCurrencyAndInterval.
     */
    private var currency = ""
    private var interval = ""

    /**
     * The initializer stores the field without running the setter, so binding is not touched
     * before init binds it; init then applies the styled value through the setter.
     */
    var size: Int = Size.SMALL
        set(value) {
            field = value
            binding.priceAmount.apply {
                // Values outside the listed constants fall through to the small limits in both
                // lookups.
                maxWidth = Size.getMaxWidth(context, value)
                maxHeight = Size.getMaxHeight(context, value)

                requestLayout()
                invalidate()
            }
        }


    /**
     * This initializer also skips the setter, so the default colors no view; the setter never
     * colors tokenRequiredText.
     */
    var color: MNColor = ifDarkLight(MNColor.black, MNColor.semantic_placeholder)
        set(value) {
            binding.startingAtText.setTextColor(value)
            binding.priceAmount.setTextColor(value)
            binding.bottomLabel.setTextColor(value)

            field = value
        }

    /**
     * Indicates what size the PriceView should be.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Size {
        /**
         * Size is a source-retained marker for these int values, so nothing checks them at
         * runtime; the lookups below map each value to pixel limits from dimens.
         */
        companion object {
            const val SMALL = 0
            const val LARGE = 1
            const val BUNDLE_CUSTOM = 2
            const val TOKEN_GATED_CUSTOM = 3

            @Dimension
            fun getMaxWidth(context: Context, size: Int): Int {
                return when (size) {
                    LARGE -> context.resolveDimen(R.dimen.price_tile_large_max_width)
                    // The two custom sizes have no width cap, yet each one still gets its own
                    // height cap; any other value, SMALL included, uses the small limits.
                    BUNDLE_CUSTOM,
                    TOKEN_GATED_CUSTOM -> Int.MAX_VALUE
                    else -> context.resolveDimen(R.dimen.price_tile_small_max_width)
                }
            }

            @Dimension
            fun getMaxHeight(context: Context, size: Int): Int {
                return when (size) {
                    LARGE -> context.resolveDimen(R.dimen.price_tile_large_max_height)
                    BUNDLE_CUSTOM ->  context.resolveDimen(R.dimen.price_tile_bundle_max_height)
                    TOKEN_GATED_CUSTOM ->  context.resolveDimen(R.dimen.price_tile_token_gated_max_height)
                    else -> context.resolveDimen(R.dimen.price_tile_small_max_height)
                }
            }
        }
    }

    init {
        // Binding must be assigned before the size and color setters below run, since both write
        // to its views.
        binding = PriceViewLayoutBinding.bind(inflate(context, R.layout.price_view_layout, this))

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PriceView, defStyleAttr, defStyleRes)

        // A missing attribute gives LARGE, not the SMALL initializer value.
        this.size = typedArray.getInt(
            R.styleable.PriceView_price_view_size,
            Size.LARGE
        )

        // The fallback resolves the same dark/light default as the initializer to a color int, and
        // the result is wrapped back into MNColor.
        color = typedArray.getColor(
            R.styleable.PriceView_price_view_text_color,
            ifDarkLight(MNColor.black, MNColor.semantic_placeholder).get(this)
        ).let { MNColor.fromColor(it) }

        // The amount and starting-at text attributes are read but not applied
        typedArray.getString(R.styleable.PriceView_price_view_amount)
        typedArray.getString(R.styleable.PriceView_price_view_starting_at_text)
        this.currency = typedArray.getString(R.styleable.PriceView_price_view_unit) ?: ""
        this.interval = typedArray.getString(R.styleable.PriceView_price_view_interval) ?: ""

        // Recycled only after the last read, because a TypedArray cannot be used once recycled.
        typedArray.recycle()

        binding.apply {
            startingAtText.enableAutosizing()
            priceAmount.enableAutosizing()
            bottomLabel.enableAutosizing()
        }
    }

    fun populateFromModel(model: PriceTileModel) {
        color = model.textColor

        showStartingAtText(model.showStartingAtText)
        showTokenRequiredText(model.showTokenRequired)

        setTokenRequiredTextAlignment(model.tokenRequiredTextHorizontalAlignment)
        setStartingAtTextAlignment(model.startingAtTextHorizontalAlignment)
        setPriceAmountAlignment(model.startingAtTextHorizontalAlignment)
        setCurrencyAndInterval(model.currencyCode, model.planInterval)
        setBottomLabelAlignment(model.bottomLabelHorizontalAlignment)
        setAmount(model.amount.get(context))
        // Size is assigned last, so the amount's width and height limits and its relayout request
        // come after its text and alignment are set.
        size = model.textSize
    }

    fun setTokenRequiredTextAlignment(alignmentStyle: Int) {
        // Applies the mapped gravity both to the text inside the view and through
        // setLayoutParamsGravity; the other alignment setters follow the same pattern.
        val gravity = HorizontalAlignmentStyle.mapStyleToGravity(alignmentStyle)
        binding.tokenRequiredText.apply {
            setGravity(gravity)
            setLayoutParamsGravity(gravity)
        }
    }

    fun setStartingAtTextAlignment(alignmentStyle: Int) {
        val gravity = HorizontalAlignmentStyle.mapStyleToGravity(alignmentStyle)
        binding.startingAtText.apply {
            setGravity(gravity)
            setLayoutParamsGravity(gravity)
        }
    }

    fun setPriceAmountAlignment(alignmentStyle: Int) {
        val gravity = HorizontalAlignmentStyle.mapStyleToGravity(alignmentStyle)
        binding.priceAmount.apply {
            setGravity(gravity)
            setLayoutParamsGravity(gravity)
        }
    }

    fun setBottomLabelAlignment(alignmentStyle: Int) {
        val gravity = HorizontalAlignmentStyle.mapStyleToGravity(alignmentStyle)
        binding.bottomLabel.apply {
            setGravity(gravity)
            setLayoutParamsGravity(gravity)
        }
    }

    fun showTokenRequiredText(show: Boolean) {
        binding.tokenRequiredText.visible(show)
    }

    fun showStartingAtText(show: Boolean) {
        binding.startingAtText.visible(show)
    }

    fun setAmount(amount: MNString) {
        // Resolves the string with this view's context and hands it to the String overload.
        setAmount(amount.get(context))
    }

    fun setAmountColor(color: MNColor) {
        binding.priceAmount.setTextColor(color)
    }

    fun setAmountFontWeight(weight: FontWeights) {
        binding.priceAmount.setFont(weight)
    }

    fun setAmountFree() {
        // Clearing both values makes setCurrencyAndInterval hide the bottom label, leaving only
        // the free-amount text.
        setCurrencyAndInterval("", "")
        setAmount(resolveString(R.string.price_view_free_amount))
    }

    fun setCurrencyAndInterval(currency: String, interval: String) {
        // Locale.ROOT keeps the uppercasing independent of the device language.
        this.currency = currency.uppercase(Locale.ROOT)
        this.interval = interval

        val isCurrencyPresent = this.currency.isNotBlank()
        // Only "month" or "year", as matched by isEqualAny, count as an interval; any other value
        // adds nothing to the label.
        val isInterval = this.interval.isEqualAny("month", "year")

        with(binding) {
            // Examples: "usd" and "month" give "USD/" followed by PlanInterval's month text; "usd"
            // and "week" give "USD"; "" and "year" give only the year text; a blank currency with
            // any other interval hides the label.
            if (!isCurrencyPresent && !isInterval) {
                bottomLabel.gone()
            } else {
                bottomLabel.visible()

                val currencyText = StringBuilder()
                if (isCurrencyPresent) {
                    currencyText.append(this@PriceView.currency)
                }

                if (isCurrencyPresent && isInterval) {
                    currencyText.append("/")
                }

                if (isInterval) {
                    currencyText.append(PlanInterval.getIntervalTextForPriceTile(this@PriceView.interval).get(context))
                }

                bottomLabel.text = currencyText.toString()
            }
        }
    }

    fun setAmount(amount: String) {
        binding.priceAmount.text = amount
    }
}
