/*
 * Renders a line of text with an optional leading bullet, which is either a text character or a
 * drawable icon, using a BulletTextModel. onPopulateView fills in the body text as plain text or
 * as HTML. onRenderLayout picks which bullet view is shown, then applies one of the Style presets
 * to the text view and to both bullet views. setStyle keeps the chosen preset in a field and runs
 * rendering again. The companion factories build a model with text and a dot or checkmark bullet,
 * then apply a style through setStyle.
 */
package com.syrino.android.ui.components

import android.view.View
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.databinding.ComponentBulletTextBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class BulletTextComponent(model: BulletTextModel) :
    BaseComponent<BulletTextComponent, BulletTextModel>(model) {

    /**
     * View binding for the component layout, created by AutoComponentViewBinding from rootView and
     * used only inside the lifecycle callbacks below.
     */
    private val b by AutoComponentViewBinding(this) { ComponentBulletTextBinding.bind(rootView) }

    // Text and bullet styles accepted by setStyle
    @Retention(AnnotationRetention.SOURCE)
    annotation class Style {
        companion object {
            const val TEXT_STYLE_3_WHITE_ALPHA_50 = 0
            const val TEXT_STYLE_3_G1 = 1
            const val TEXT_STYLE_3_G1_BULLET_SPACE = 2
            const val TEXT_STYLE_3_G3_ITALIC = 3
            const val TEXT_STYLE_3_C17 = 4
            const val TEXT_STYLE_5_C6 = 5
            const val TEXT_STYLE_3_WHITE = 6
            const val TEXT_STYLE_3_G3 = 7
        }
    }

    /**
     * The default is TEXT_STYLE_3_G1, so a component built without calling setStyle still gets a
     * preset. A value that matches none of the Style constants falls through the when in
     * onRenderLayout, and the layout's own appearance stays as it is.
     */
    private var style = Style.TEXT_STYLE_3_G1

    override fun getLayoutResource(): Int = R.layout.component_bullet_text

    override fun onInitializeLayout(view: View) { }

    override fun onPopulateView() {
        // The text view is hidden when the model text is blank, and in that case no text is set on
        // it.
        b.text.visible(model.hasText())
        if (model.hasText()) {
            if (model.isHtmlText) {
                // The HTML link color comes from themeContext. The model's linkColor field is not
                // read here.
                b.text.setThemeForLinks(themeContext.linkColor)
                b.text.setTextAsHtml(model.text)
            } else {
                b.text.setText(model.text)
            }
        }
    }

    override fun onRenderLayout() {
        // The character bullet is checked first. If the model leaves the character blank and has
        // no icon id, both bullet views are hidden. For example, setBulletForDepth(0) leads to the
        // else branch.
        if (model.isCharacterBullet) {
            b.iconBullet.visible(false)
            b.textBullet.visible(true)
            b.textBullet.setText(model.bulletCharacter)

        } else if (model.isIconBullet()) {
            b.iconBullet.visible(true)
            b.textBullet.visible(false)

            // The icon height is changed only when a size is set. Otherwise the height from the
            // layout stays.
            if (model.hasBulletIconSize()) {
                b.iconBullet.setLayoutParamsHeight(model.bulletIconSize.get(viewContext))
            }

            // setMarginsRes sets all four margins, so the left, top and bottom margins become ZERO
            // whenever a right margin is given.
            if (model.hasBulletIconRightMargin()) {
                b.iconBullet.setMarginsRes(
                    MNDimen.ZERO,
                    MNDimen.ZERO,
                    model.bulletIconRightMargin,
                    MNDimen.ZERO
                )
            }

            // isIconBullet() has just confirmed that the id is not null.
            b.iconBullet.setImageResource(model.bulletIconResId!!)

        } else {
            b.iconBullet.visible(false)
            b.textBullet.visible(false)
        }

        // The preset is applied to the text view and to both bullet views, whichever bullet is
        // visible, so a later change of bullet type already has a matching style.
        when (style) {
            // On top of the color, this preset lowers the text, the character bullet and the icon
            // to half opacity.
            Style.TEXT_STYLE_3_WHITE_ALPHA_50 -> {
                b.text.setTextAppearance(R.style.Style_Text3)
                b.text.setTextColor(MNColor.white.ifDarkLight(MNColor.textInvertedColor))
                b.text.alpha = 0.5f
                b.textBullet.setTextAppearance(R.style.Style_Text3)
                b.textBullet.setTextColor(MNColor.white.ifDarkLight(MNColor.textInvertedColor))
                b.textBullet.alpha = 0.5f
                ColorPainter.paint(b.iconBullet, R.color.white.ifDarkLight(R.color.disabled_9))
                b.iconBullet.alpha = 0.5f
            }

            Style.TEXT_STYLE_3_G1 -> {
                b.text.setTextAppearance(R.style.Style_Text3)
                b.text.setTextColor(MNColor.grey_1.ifDarkLight(MNColor.textPrimaryColor))
                b.textBullet.setTextAppearance(R.style.Style_Text3)
                b.textBullet.setTextColor(MNColor.grey_1.ifDarkLight(MNColor.textPrimaryColor))
                ColorPainter.paint(b.iconBullet, R.color.grey_1.ifDarkLight(R.color.primary_1))
            }

            Style.TEXT_STYLE_3_G1_BULLET_SPACE -> {
                b.text.setTextAppearance(R.style.Style_Text3)
                b.text.setTextColor(MNColor.grey_1.ifDarkLight(MNColor.textPrimaryColor))
                b.textBullet.setTextAppearance(R.style.Style_Text3)
                // Only the bullets take themeContext.linkColor here. The body text keeps the
                // grey_1 or textPrimaryColor pair.
                b.textBullet.setTextColor(themeContext.linkColor)
                ColorPainter.paintColor(b.iconBullet, themeContext.linkColor)
            }

            Style.TEXT_STYLE_3_G3_ITALIC -> {
                b.text.setTextAppearance(R.style.Style_Text3_Italic)
                b.text.setTextColor(MNColor.grey_3.ifDarkLight(MNColor.textSecondaryColor))
                b.textBullet.setTextAppearance(R.style.Style_Text3_Italic)
                b.textBullet.setTextColor(MNColor.grey_3.ifDarkLight(MNColor.textSecondaryColor))
                ColorPainter.paint(b.iconBullet, R.color.grey_3.ifDarkLight(R.color.secondary_1))
            }

            Style.TEXT_STYLE_3_C17 -> {
                b.text.setTextAppearance(R.style.Style_Text3)
                b.text.setTextColor(MNColor.color_17.ifDarkLight(MNColor.textWarningColor))
                b.textBullet.setTextAppearance(R.style.Style_Text3)
                b.textBullet.setTextColor(MNColor.color_17.ifDarkLight(MNColor.textWarningColor))
                // From this preset on, the icon is tinted with setColorFilter on a resolved color
                // instead of through ColorPainter.
                b.iconBullet.setColorFilter(resolveColor(R.color.color_17.ifDarkLight(R.color.warning_1)))

            }

            Style.TEXT_STYLE_5_C6 -> {
                b.text.setTextAppearance(R.style.Style_Text5_Alt)
                b.text.setTextColor(MNColor.color_6.ifDarkLight(MNColor.semantic_placeholder))
                b.textBullet.setTextAppearance(R.style.Style_Text5_Alt)
                b.textBullet.setTextColor(MNColor.color_6.ifDarkLight(MNColor.semantic_placeholder))
                b.iconBullet.setColorFilter(resolveColor(R.color.color_6.ifDarkLight(R.color.link_1)))
            }

            Style.TEXT_STYLE_3_WHITE -> {
                b.text.setTextAppearance(R.style.Style_Text3_Alt)
                b.text.setTextColor(MNColor.white.ifDarkLight(MNColor.semantic_placeholder))
                b.textBullet.setTextAppearance(R.style.Style_Text3_Alt)
                b.textBullet.setTextColor(MNColor.white.ifDarkLight(MNColor.semantic_placeholder))
                b.iconBullet.setColorFilter(resolveColor(R.color.white.ifDarkLight(R.color.link_1)))

            }

            Style.TEXT_STYLE_3_G3 -> {
                b.text.setTextAppearance(R.style.Style_Text3_Alt)
                b.text.setTextColor(MNColor.grey_3.ifDarkLight(MNColor.semantic_placeholder))
                b.textBullet.setTextAppearance(R.style.Style_Text3_Alt)
                b.textBullet.setTextColor(MNColor.grey_3.ifDarkLight(MNColor.semantic_placeholder))
                b.iconBullet.setColorFilter(resolveColor(R.color.grey_3.ifDarkLight(R.color.link_1)))
            }
        }
    }

    /**
     * Stores the style and calls renderAndPopulate, then returns this so the call can be chained
     * right after construction, as the factories do.
     */
    fun setStyle(@Style style: Int): BulletTextComponent {
        this.style = style
        renderAndPopulate()
        return this
    }

    companion object {

        /**
         * Builds plain text with the dot character bullet taken from R.string.list_bullet.
         */
        fun createTextBullet(text: String, @Style style: Int): BulletTextComponent {
            val model = BulletTextModel()
                .setText(text)
                .setBulletAsDot()
            return BulletTextComponent(model)
                .setStyle(style)
        }

        /**
         * Builds plain text with the 22-size checkmark drawable as an icon bullet.
         */
        fun createIconBullet(text: String, @Style style: Int): BulletTextComponent {
            val model = BulletTextModel()
                .setText(text)
                .setBulletAsCheckmark()
            return BulletTextComponent(model)
                .setStyle(style)
        }

        /**
         * Same as the String overload, but the text comes from a string resource.
         */
        fun createIconBullet(@StringRes text: Int, @Style style: Int): BulletTextComponent {
            val model = BulletTextModel()
                .setText(text)
                .setBulletAsCheckmark()
            return BulletTextComponent(model)
                .setStyle(style)
        }
    }
}
