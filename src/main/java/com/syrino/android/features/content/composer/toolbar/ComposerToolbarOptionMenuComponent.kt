/*
 * Builds a multi-page option menu from the model's nested menu data and lets the user move between
 * the pages of a view animator. onPopulateView rebuilds the pages only when the model reports its
 * menu data as dirty. addDynamicMenuOptions creates each page recursively and wires each item to
 * do one of two things: fire the model's event callback, or switch to a submenu page. Each submenu
 * page links back to its parent by animator index, and the root index is kept so that event clicks
 * can jump back to it. onRenderLayout shows or hides the shared undo item on the root page.
 */
package com.syrino.android.features.content.composer.toolbar

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.ScrollView
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.contracts.MenuOptionData
import com.syrino.android.databinding.ComponentComposerToolbarOptionMenuBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.extensions.isNotNull
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ComposerToolbarOptionMenuComponent(model: ComposerToolbarOptionMenuModel)
    : BaseComponent<ComposerToolbarOptionMenuComponent, ComposerToolbarOptionMenuModel>(model)
{
    internal val binding: ComponentComposerToolbarOptionMenuBinding by AutoComponentViewBinding(this) {
        ComponentComposerToolbarOptionMenuBinding.bind(it)
    }

    // Page switch animations of the menu's view animator: forward opens a submenu, back returns.
    internal val forwardInAnimation = lazy { AnimationUtils.loadAnimation(viewContext, R.anim.slide_enter_from_right) }
    internal val forwardOutAnimation = lazy { AnimationUtils.loadAnimation(viewContext, R.anim.slide_exit_to_left) }
    internal val backInAnimation = lazy { AnimationUtils.loadAnimation(viewContext, R.anim.slide_enter_from_left) }
    internal val backOutAnimation = lazy { AnimationUtils.loadAnimation(viewContext, R.anim.slide_exit_to_right) }

    private val mutableOptionsTierView by lazy {
        ComposerToolbarOptionMenuItemView(viewContext)
    }

    private val mutableOptionsItemView by lazy {
        ComposerToolbarOptionMenuItemView(viewContext)
    }

    private val selectOptionView by lazy {
        ComposerToolbarOptionMenuItemView(viewContext)
    }

    private val selectOptionTierView by lazy {
        ComposerToolbarOptionMenuItemView(viewContext)
    }

    private val undoItemView by lazy {
        ComposerToolbarOptionMenuItemView(viewContext)
    }

    /**
     * Animator index of the root page. It is -1 until the first build, and it is read at click
     * time so that event items reset to the latest root.
     */
    private var rootMenuIndex = -1

    override fun getLayoutResource(): Int = R.layout.component_composer_toolbar_option_menu

    override fun onInitializeLayout(view: View) = Unit

    override fun onPopulateView() {
        // Rebuilding only on dirty data keeps the user's current page across repeated populates.
        // The old pages are removed first, so page indices start again from 0.
        if (model.menuData.isNotNull() && model.isDynamicMenuOptionsDirty) {
            binding.menuViewAnimator.removeAllViews()
            model.menuData?.let {
                rootMenuIndex = addDynamicMenuOptions(-1, it)
            }
            // Once the flag is cleared, later populates skip the rebuild until the model's menu
            // data is assigned again.
            model.markDynamicMenuOptionsClean()
        }
    }

    override fun onRenderLayout() {
        // Reading undoItemView here creates it if the menu has not been built yet, and the root
        // page later adds this same instance.
        if (model.showUndoOption) {
            undoItemView.visible()
        } else {
            undoItemView.gone()
        }
    }

    /**
     * Adds a scrollable menu page for [menuData] to the view animator and returns its index.
     * A [parentMenuIndex] of -1 marks the root menu, which shows the undo item instead of a back item.
     */
    private fun addDynamicMenuOptions(parentMenuIndex: Int, menuData: List<MenuOptionData>) : Int {
        val scrollView = ScrollView(viewContext)
            .apply {
                layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            }
        val linearLayout = LinearLayout(viewContext)
            .apply {
                layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                orientation = LinearLayout.VERTICAL
            }
        scrollView.addView(linearLayout)

        // The page is added before its submenus are built, so it takes the next free index and
        // every child page gets a higher one. For example, a root with submenus A and B, where A
        // has its own submenu C, yields root 0, A 1, C 2 and B 3.
        binding.menuViewAnimator.addView(scrollView)
        val childViewIndex = binding.menuViewAnimator.indexOfChild(scrollView)

        // Only the call from onPopulateView passes -1, and nested calls pass the index of the page
        // that links to them.
        if (parentMenuIndex == -1) {
            //Undo item on Root Menu
            (undoItemView.parent as? ViewGroup)?.removeView(undoItemView)
            // A view can have only one parent, so the line above detaches the shared undo item
            // from the root page of an earlier build before it is added here.
            linearLayout.addView(undoItemView)
        } else {
            // Item leading back to the parent menu
            ComposerToolbarOptionMenuItemView(viewContext).apply {
                setItemText(MNString.fromStringRes(R.string.report_member_action).get(viewContext))
                setLeftIconId(R.drawable.ic_report_flag)
                setLeftIconVisible(true)
                setRightIconVisible(false)
                setOnClickListener {
                    // The back item switches to the parent page by index, which stays valid
                    // because pages are removed only in a full rebuild.
                    binding.menuViewAnimator.displayedChild = parentMenuIndex
                }
            }.also { itemView ->
                linearLayout.addView(itemView)
            }
        }

        // Items with a blank or null display name are skipped. If an item has an event name, that
        // wins over its submenu options, and an item with neither adds nothing.
        menuData.forEach { menuOptionData ->
            if (menuOptionData.displayName.isNotBlankOrNull()) {
                if (menuOptionData.eventName.isNotBlankOrNull()) {
                    ComposerToolbarOptionMenuItemView(viewContext).apply {
                        setItemText(menuOptionData.displayName)
                        setLeftIconVisible(false)
                        setRightIconVisible(false)
                        setOnClickListener {
                            // The event name goes to the model's consumer if one is set. The
                            // animator then returns to the root page unless the model has turned
                            // that off.
                            model.onEventOptionClick?.accept(menuOptionData.eventName)
                            if (model.resetMenuOnEventClick) {
                                binding.menuViewAnimator.displayedChild = rootMenuIndex
                            }
                        }
                    }.also { itemView ->
                        linearLayout.addView(itemView)
                    }
                } else if (menuOptionData.subMenuOptions.isNotEmpty()) {
                    // The submenu page is built first, so its index is already known when the
                    // click listener below is created.
                    val optionsMenuIndex = addDynamicMenuOptions(childViewIndex, menuOptionData.subMenuOptions)

                    ComposerToolbarOptionMenuItemView(viewContext).apply {
                        setItemText(menuOptionData.displayName)
                        setLeftIconVisible(false)
                        setRightIconId(R.drawable.ic_option_arrow)
                        setRightIconVisible(true)
                        setOnClickListener {
                            binding.menuViewAnimator.displayedChild = optionsMenuIndex
                        }
                    }.also { itemView ->
                        linearLayout.addView(itemView)
                    }
                }
            }
        }

        // The index was taken before any recursion, so pages added for submenus do not change the
        // value returned here.
        return childViewIndex
    }
}
