/*
 * Shows a settings row with an optional title, a label, and optional left and right icons, all
 * read from a SettingsLabelModel. The companion factories build the model for common cases, and
 * the createMore variants also add the forward chevron on the right. onPopulateView sets content
 * and visibility from the model. onRenderLayout colours the label by style and the left icon by
 * the model's colour or a default.
 */
package com.syrino.android.features.settings.components

import android.view.View
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSettingsLabelBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SettingsLabelComponent(model: SettingsLabelModel) : BaseComponent<SettingsLabelComponent, SettingsLabelModel>(model) {

    companion object {
        fun create(@StringRes labelId: Int) = SettingsLabelComponent(SettingsLabelModel().setLabel(labelId))
        fun createMore(@StringRes labelId: Int) = SettingsLabelComponent(SettingsLabelModel().setLabel(labelId).setIconChevron())
        fun create(label: String) = SettingsLabelComponent(SettingsLabelModel().setLabel(label))
        fun createMore(label: String) = SettingsLabelComponent(SettingsLabelModel().setLabel(label).setIconChevron())

        fun create(@StringRes titleId: Int, @StringRes labelId: Int) = SettingsLabelComponent(SettingsLabelModel().setTitle(titleId).setLabel(labelId))
        fun createMore(@StringRes titleId: Int, @StringRes labelId: Int) = SettingsLabelComponent(SettingsLabelModel().setTitle(titleId).setLabel(labelId).setIconChevron())
        fun create(title: String, label: String) = SettingsLabelComponent(SettingsLabelModel().setTitle(title).setLabel(label))
        fun createMore(title: String, label: String) = SettingsLabelComponent(SettingsLabelModel().setTitle(title).setLabel(label).setIconChevron())
    }

    private val bindingDelegate = AutoComponentViewBinding(this) { ComponentSettingsLabelBinding.bind(it) }

    /**
     * Chosen through withStyle and read in onRenderLayout to pick the label colour.
     */
    var style: Style = Style.DEFAULT

//// LIFECYCLE

    override fun getLayoutResource() = R.layout.component_settings_label

    override fun onInitializeLayout(view: View) {
        // The right icon is coloured once here. The left icon is coloured on every render, because
        // its colour can come from the model.
        ColorPainter.paint(binding.rightIcon, ifDarkLight(R.color.tone_grey_500, R.color.icon_tertiary_semantic))
    }

    override fun onPopulateView() {
        binding.title.visible(model.hasTitle())
        if (model.hasTitle()) {
            binding.title.setText(model.title)
        }

        // Unlike the title and the icons, the label view is never hidden. A blank label leaves its
        // text as it was.
        if (model.hasLabel()) {
            binding.label.setText(model.label)
        }

        binding.leftIcon.visible(model.hasLeftIcon())
        if (model.hasLeftIcon()) {
            // The non-null assertion rests on the hasLeftIcon check, which tests the same field.
            binding.leftIcon.setImageResource(model.leftIconResId!!)
        }

        binding.rightIcon.visible(model.hasRightIcon())
        if (model.hasRightIcon()) {
            binding.rightIcon.setImageResource(model.rightIconResId!!)
        }
    }

    override fun onRenderLayout() {
        binding.label.setTextColorRes(
            when (style) {
                Style.DEFAULT -> ifDarkLight(R.color.tone_grey_900, R.color.text_primary_semantic)
                Style.SUCCESS -> ifDarkLight(R.color.success_green, R.color.label_success_semantic)
                Style.CAUTION -> ifDarkLight(R.color.label_caution, R.color.label_caution_semantic)
                Style.WARNING -> ifDarkLight(R.color.label_warning, R.color.label_warning_semantic)
            }
        )

        // A null colour in the model means the default grey pairing is used.
        val leftIconColor = model.leftIconColorRes ?: ifDarkLight(R.color.tone_grey_500, R.color.icon_tertiary_semantic)
        ColorPainter.paint(binding.leftIcon, leftIconColor)
    }

//// SPECIAL ACCESSORS

    fun withStyle(style: Style) = apply {
        this.style = style
    }

    private val binding: ComponentSettingsLabelBinding by bindingDelegate

    enum class Style {
        DEFAULT,
        SUCCESS,
        CAUTION,
        WARNING,
    }
}
