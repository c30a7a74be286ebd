/*
 * Draws a dropdown selector with a header, then either the hint or the current selection, then an
 * error line. Tapping it opens a ListPopupWindow over model.entries through DropdownEntryAdapter.
 * Both the selected view (isForButton true) and each list row come from getEntryView. That
 * function uses the custom renderer when one is set, or else the entry's toString inside a
 * TextComponent. Picking a different row writes model.selectedItem, dismisses the popup and
 * notifies selectedItemListener. popupWindow is held only while the popup is showing, and its
 * dismiss listener clears it.
 */
package com.syrino.android.ui.components

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.ListPopupWindow
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.DropdownStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.databinding.ComponentDropdownBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.deleteViewsWithId
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.invisible
import com.syrino.android.extensions.postApply
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.ViewHelper

class DropdownComponent<T : Any>(
    model: DropdownModel<T>
) : BaseComponent<DropdownComponent<T>, DropdownModel<T>>(model) {

    private val b by AutoComponentViewBinding(this, ComponentDropdownBinding::bind)
    /**
     * Built on first use, which is the first openDropdown, and then reused by every later popup;
     * it is handed the model's own entries list.
     */
    private val adapter by lazy {
        DropdownEntryAdapter(
            component = this,
            context = viewContext,
            list = model.entries,
        )
    }

    /**
     * Non-null only while a popup is showing; openDropdown checks it to avoid stacking a second
     * popup.
     */
    var popupWindow: ListPopupWindow? = null
    /**
     * Takes the item, the parent and whether the view is for the closed button; only one renderer
     * is kept, so a later setCustom call replaces an earlier one.
     */
    private var customRenderer: MNTriResponder<View, T, ViewGroup, Boolean>? = null

    override fun getLayoutResource() = R.layout.component_dropdown

    /**
     * The component returned for an item is interactive in the list rows, but user interaction is
     * turned off when it is drawn as the selected value on the button.
     */
    fun setCustomComponentRenderer(componentRenderer: MNResponder<BaseComponent<*, *>, T>): DropdownComponent<T> {
        customRenderer = MNTriResponder { item: T, parent: ViewGroup, isForButton: Boolean ->
            createComponentView(
                componentRenderer.accept(item).withUserInteraction(!isForButton),
                parent
            )
        }
        return this
    }

    fun setCustomDataRenderer(dataRenderer: MNResponder<String, T>): DropdownComponent<T> {
        customRenderer = MNTriResponder { item: T, parent: ViewGroup, isForButton: Boolean ->
            createTextView(dataRenderer.accept(item), parent, isForButton)
        }
        return this
    }

    override fun onInitializeLayout(view: View) {
        // The hint and the arrow open the list; the selected-entry view gets its own opening click
        // in onPopulateView.
        ViewHelper.setOnClickToViews({ openDropdown() }, b.dropdownHint, b.dropdownIcon)
    }

    override fun onPopulateView() = b.run {
        dropdownHeader.toggleVisibilityWithAction(
            model.headerText.isNotBlank(),
            { dropdownHeader.setText(model.headerText) }
        )

        if (model.hasSelectedItem()) {
            dropdownSelection.run {
                // The previous selection view is removed by id before a new one is added, so
                // repeated populates never stack several selections inside dropdownSelection.
                deleteViewsWithId(R.id.dropdown_selection_view)
                getEntryView(
                    model.entries.indexOf(model.selectedItem),
                    this,
                    true
                ).run {
                    id = R.id.dropdown_selection_view
                    // This replaces the selection click that getEntryView attached, so tapping the
                    // shown value reopens the list instead of re-selecting the entry.
                    setOnClickListener { openDropdown() }
                    dropdownSelection.addView(this)
                }
            }
            dropdownHint.gone()
        } else {
            dropdownHint.run {
                setText(model.hintText)
                visible()
            }
            // With no selection, an earlier selection view is only hidden, not removed; the next
            // populate with a selection deletes it by id.
            b.dropdownSelection.findViewById<View>(R.id.dropdown_selection_view)?.gone()
        }

        dropdownError.run {
            if (model.hasErrorText()) {
                visible()
                setText(model.errorText)
            } else {
                // The LIVE_BROADCAST style collapses the empty error row. Other styles keep its
                // space as invisible, so the component's height does not change when an error
                // appears.
                if (model.style == DropdownStyle.LIVE_BROADCAST) gone() else invisible()
            }
        }
    }

    override fun onRenderLayout(): Unit = b.run {
        when (model.style) {
            DropdownStyle.DARK -> {
                dropdownHeader.setTextColorRes(ifDarkLight(R.color.text_white, R.color.grey_1))
                dropdownHint.setTextAppearance(R.style.TextStyle_3_White_Regular)
                ColorPainter.paint(dropdownIcon, ifDarkLight(R.color.grey_3, R.color.grey_1))
            }

            DropdownStyle.LIGHT -> {
                dropdownHeader.setTextColorRes(R.color.black)
                dropdownHint.setTextAppearance(R.style.TextStyle_3_Grey_1_Regular)
                dropdownHint.setTextColor(ifDarkLight(MNColor.grey_5, MNColor.textTertiaryColor))
                ColorPainter.paintColor(
                    dropdownIcon,
                    ifDarkLight(MNColor.grey_5, MNColor.iconMutedColor)
                )
            }

            DropdownStyle.LIVE_BROADCAST -> {
                // Only this style resizes the background and selection to full width and content
                // height, and only it adds the rounded background and padding.
                dropdownBackground.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                dropdownBackground.setBackgroundResource(R.drawable.bg_component_dropdown)
                ViewHelper.alterPaddingRes(
                    dropdownBackground,
                    R.dimen.space_16,
                    R.dimen.space_8,
                    R.dimen.space_8,
                    R.dimen.space_8
                )
                dropdownHeader.setTextAppearance(R.style.TextStyle_3_Regular)
                dropdownHeader.setTextColor(
                    ifDarkLight(MNColor.grey_1, MNColor.textPrimaryColor)
                )
                dropdownHeader.setMarginsRes(bottom = R.dimen.space_8)
                dropdownHeader.isAllCaps = false
                dropdownSelection.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                dropdownHint.setTextAppearance(R.style.TextStyle_3_Grey_2_Regular)
                dropdownHint.setTextColor(
                    ifDarkLight(MNColor.grey_5, MNColor.textTertiaryColor)
                )
                ColorPainter.paint(dropdownIcon, ifDarkLight(R.color.grey_2, R.color.icon_grey))
            }

            DropdownStyle.DEFAULT -> {
                dropdownHeader.setTextColorRes(R.color.primary_color)
                dropdownHint.setTextAppearance(R.style.TextStyle_3_Primary)
                dropdownHint.setTextColor(MNColor.textTertiaryColor)
                ColorPainter.paint(dropdownIcon, R.color.primary_grey_1)
            }
        }
    }

    private fun createComponentView(
        component: BaseComponent<*, *>,
        parent: ViewGroup
    ): View {
        // Click listeners are skipped on the component because getEntryView sets its own. The
        // layout params -1, -2 mean MATCH_PARENT width and WRAP_CONTENT height. The component is
        // rendered and populated only after createView has produced its view.
        return component
            .setSkipAttachingClickListeners(true)
            .createView(inflater, parent)
            .apply { layoutParams = ViewGroup.MarginLayoutParams(-1, -2) }
            .also { component.renderAndPopulate() }
    }

    /**
     * Example: entries [A, B, C] with B selected. Tapping row 2 sets C, closes the popup and
     * passes C to the listener. Tapping row 1 does nothing and the popup stays open. position must
     * be a valid index into entries.
     */
    fun getEntryView(position: Int, parent: ViewGroup, isForButton: Boolean): View {
        val item = model.entries[position]
        return (customRenderer?.accept(item, parent, isForButton)
            ?: createTextView(item.toString(), parent, isForButton)
        ).apply {
            setOnClickListener {
                model.run {
                    // indexOf gives the first match, or -1 when nothing is selected. So with no
                    // selection any row counts as a change, and so does a later duplicate of the
                    // selected value.
                    if (entries.indexOf(selectedItem) != position) {
                        selectedItem = entries[position]
                        closeDropdown()
                        selectedItemListener?.accept(entries[position])
                    }
                }
            }
        }
    }

    /**
     * The text style follows model.style. The button variant has no left padding and 16 on the
     * right, which lines the text up with the hint; list rows get 16 on both sides.
     */
    private fun createTextView(text: String, parent: ViewGroup, isForButton: Boolean): View {
        val textModel: TextModel = TextModel().apply {
            setText(text)
            when (model.style) {
                DropdownStyle.DEFAULT -> setStyle(
                    TextStyle.TEXT_STYLE_3_REGULAR,
                    MNColor.textPrimaryColor
                )

                DropdownStyle.LIGHT -> setStyle(
                    TextStyle.TEXT_STYLE_3_GREY_1_REGULAR,
                    semanticStyle = TextStyle.TEXT_STYLE_3_REGULAR,
                    semanticColor = MNColor.textPrimaryColor
                )

                DropdownStyle.LIVE_BROADCAST -> setStyle(
                    TextStyle.TEXT_STYLE_3_GREY_1_MEDIUM,
                    semanticStyle = TextStyle.TEXT_STYLE_3_MEDIUM,
                    semanticColor = MNColor.textPrimaryColor
                )

                DropdownStyle.DARK -> setStyle(
                    TextStyle.TEXT_STYLE_3_WHITE_REGULAR,
                    semanticStyle = TextStyle.TEXT_STYLE_3_REGULAR,
                    semanticColor = MNColor.textPrimaryColor
                )
            }

        }

        return TextComponent(textModel)
            .withVerticalPaddingRes(R.dimen.space_8)
            .apply {
                if (isForButton) {
                    withLeftPadding(0)
                        .withRightPaddingRes(R.dimen.space_16)
                } else {
                    withHorizontalPaddingRes(if (isForButton) 0 else R.dimen.space_16)
                }
            }
            .let { createComponentView(it, parent) }
    }

    /**
     * The popup is anchored to the root view, sized to the screen width minus 32 on each open, and
     * made modal. Its background colour is chosen from the current style.
     */
    fun openDropdown() {
        if (popupWindow == null) {
            popupWindow = ListPopupWindow(rootView.context).apply {
                setAnchorView(rootView)
                width = Config.getScreenWidthDeprecated() - resolveDimen(R.dimen.space_32)
                setAdapter(adapter)
                isModal = true

                val backgroundColor = when (model.style) {
                    DropdownStyle.DARK -> ifDarkLight(
                        R.color.grey_5,
                        R.color.white
                    )

                    DropdownStyle.LIVE_BROADCAST, DropdownStyle.LIGHT -> ifDarkLight(R.color.grey_3, R.color.white)
                    DropdownStyle.DEFAULT -> R.color.white
                }

                setBackgroundDrawable(ColorDrawable(resolveColor(backgroundColor)))
                // Clearing the reference on dismiss lets the next open build a new popup with the
                // current style and width, and lets the null check above pass again.
                setOnDismissListener { popupWindow = null }
                show()
            }
        }
    }

    fun closeDropdown() {
        popupWindow?.dismiss()
    }

    override fun requestFocus(): DropdownComponent<T> {
        AppUtil.hideKeyboard()
        // The open is posted to the root view's queue so that it runs after the keyboard hide
        // requested just above.
        rootView.postApply {
            openDropdown()
        }
        return this
    }

    companion object
}
