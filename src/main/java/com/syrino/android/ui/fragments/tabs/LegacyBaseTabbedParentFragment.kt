/*
 * Deprecated abstract fragment that shows child fragments as tabs in a pager, with an optional
 * title bar and a floating action button. Subclasses register children with registerTab under a
 * slug, and childTabs is read both by slug and by pager position. switchToChild turns a slug into
 * a position, moves the pager there and copies the tab title into the filter badge. onViewCreated
 * builds the button and title and then calls onSetupParent, while onResume calls onPopulateParent
 * on every resume. Scroll checks and view updates are passed to the child at the pager's current
 * position.
 */
package com.syrino.android.ui.fragments.tabs

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import com.google.android.material.tabs.TabLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonComponent
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.databinding.ListFragmentBinding
import com.syrino.android.extensions.autoCleared
import com.syrino.android.extensions.gone
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.models.utils.IndexedMap
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.MBFragment
import app.listing.callbacks.TabPagerAdapter
import app.listing.callbacks.TitledFragment
import app.ui.dispatch.UiActionRunner
import timber.log.Timber

@Deprecated("There are various reasons why this experience was deprecated, ranging from design language not being consistent across platforms to ramming in a button in place of the tabs while maintaing the naming of tabs" +
        "and functionality of a page viewer.  In general we are moving away from multiple states held in individual fragments to be swapped between and instead are aiming toward a more consistent unified filtering paradigm" +
        "of mutable state in a single fragment controlled by filters and sorting methods")
abstract class LegacyBaseTabbedParentFragment : MBFragment()
{
    /**
     * When true, onUpdateFragmentView also asks the current child to update its view; it stays
     * false unless a subclass or caller sets it.
     */
    var updateChildWhenReady = false
    internal var pendingTabState: TabPagerAdapter? = null
    /**
     * Ties availability to isVisible, so a hidden fragment whose view still exists reports false.
     */
    override val isViewAvailable: Boolean
        get() = isVisible
    /**
     * Assigned in onCreateView, so currentChildFragment and switchToChild can only be used once
     * the view exists.
     */
    var binding: ListFragmentBinding by autoCleared()
    protected val titleComponent = TitleComponent(TitleModel())
    /**
     * The same entries are looked up by slug and by index, and the index is used as the pager
     * position.
     */
    internal val childTabs = IndexedMap<String, TitledFragment>()

    protected open val tabMode: Int
        get() = TabLayout.MODE_FIXED
    /**
     * Starts hidden and marked dirty, so the component attached in onViewCreated draws it hidden
     * until a subclass changes the model.
     */
    protected open val floatingActionButtonModel =
        FloatingActionButtonModel().apply {
            gone()
            markDirty()
        }

    /**
     * Called from onViewCreated after the title and button are attached, with a UiActionRunner
     * bound to this fragment as onComplete.
     */
    abstract fun onSetupParent(onComplete: MNAction)
    abstract fun onPopulateParent()
    /**
     * Null when no tab is registered at the pager's current position.
     */
    val currentChildFragment: MBFragment?
        get() = getChildFragment(binding.noSwipeTabPager.currentItem)

    /**
     * Returning false hides the title layout and makes the title setters return early; the two
     * remove methods do not check it.
     */
    protected open fun showTitle(): Boolean = true

    fun setTitleLeftBackOrDismiss() {
        if (!showTitle()) return

        titleComponent.model.setPrimaryLeftAsBackOrDismiss(this)
    }

    /**
     * Uses the current child's answer, and falls back to the base class only when there is no
     * child.
     */
    override fun canScrollDown(): Boolean =
        currentChildFragment?.canScrollDown() ?: super.canScrollDown()

    override fun canScrollUp(): Boolean =
        currentChildFragment?.canScrollUp() ?: super.canScrollUp()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.list_fragment, container, false)
        binding = ListFragmentBinding.bind(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        onPopulateParent()
    }

    /**
     * Forces a refresh, which does nothing unless the child for that slug is a
     * LegacyBaseTabbedChildListFragment.
     */
    open fun onSwitchedToChild(slug: String) {
        refreshChildList(slug, true)
    }

    override fun onUpdateFragmentView(intent: Intent) {
        super.onUpdateFragmentView(intent)
        if (updateChildWhenReady) {
            currentChildFragment?.updateViewIfReady()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FloatingActionButtonComponent(floatingActionButtonModel)
            .attachRootView(binding.floatingActionButton)

        if(!showTitle()) {
            binding.titleLayout.root.gone()
        } else {
            with (titleComponent.model) {
                configureFor(this@LegacyBaseTabbedParentFragment)
                setColorStyle(TitleColorStyle.DEFAULT_DARK)
                setCornerStyle(0)
                setPrimaryLeftAsDrawer()
                markDirty()
            }
            titleComponent.attachToFragment(this, binding.titleLayout.root)
        }


        onSetupParent(UiActionRunner(this, 8))
    }

    protected fun getChildFragment(slug: String): MBFragment? =
        childTabs.get(slug)?.fragment

    private fun getChildFragment(index: Int): MBFragment? =
        childTabs.get(index)?.fragment

    /**
     * The safe cast skips any other fragment type and any unknown slug without error.
     */
    fun refreshChildList(slug: String, force: Boolean = false) {
        (getChildFragment(slug) as? LegacyBaseTabbedChildListFragment<*>)
            ?.refreshList(force)
    }

    internal fun registerTab(slug: String, title: String, fragment: MBFragment) {
        Timber.d("Registering Child List: $slug (${fragment.javaClass.simpleName})")
        // A duplicate slug is only logged, and registration still goes ahead.
        if (childTabs.contains(slug)) {
            Timber.w("Duplicate Child Tab Slug Detected!")
        }

        // HTML is stripped so the tab and the badge show plain text.
        val titledFragment = TitledFragment(
            fragment, HtmlUtil.stripHtml(title)
        )

        childTabs[slug] = titledFragment
    }

    internal fun switchToChild(slug: String) {
        // For example, a slug stored at index 2 becomes switchToChild(2).
        if (slug in childTabs) {
            switchToChild(childTabs.indexAtKey(slug))
        } else {
            Timber.w("Attempted to switch to a child list that does not exist: $slug")
        }
    }

    internal fun switchToChild(position: Int) {
        // With 3 tabs, positions 0 to 2 are accepted, while 3 or -1 is logged and ignored.
        if (position !in 0 until childTabs.size) {
            Timber.w("Attempted to switch to a child list that was out of bounds: $position (Size: ${childTabs.size})")
            return
        }

        binding.noSwipeTabPager.currentItem = position
        // The badge shows the tab's title, or empty text if the entry has none.
        binding.basicFilterBadge.setTitle(childTabs.get(position)?.title ?: "")
    }

    /**
     * Lets Java callers leave out onClicked, which defaults to an action that does nothing.
     */
    @JvmOverloads
    fun setTitle(text: String, onClicked: MNAction = MNAction { }) {
        if (!showTitle()) return

        titleComponent.model
            .setTitle(HtmlUtil.stripHtml(text)) {
                onClicked.run()
            }
            .markDirty()
    }

    fun setTitleRightIcon(@DrawableRes iconId: Int, onClicked: MNAction) {
        if (!showTitle()) return

        titleComponent.model
            .setPrimaryRightIcon(iconId) {
                onClicked.run()
            }
            .markDirty()
    }

    fun setTitleSecondaryRightIcon(@DrawableRes iconId: Int, onClicked: MNAction) {
        if (!showTitle()) return

        titleComponent.model
            .setSecondaryRightIcon(iconId) {
                onClicked.run()
            }
            .markDirty()
    }

    /**
     * Runs even when showTitle() is false, unlike the setters.
     */
    fun removeTitleSecondaryRightItem() {
        titleComponent.model
            .removeSecondaryRightItem()
            .markDirty()
    }

    fun setTitleThirdRightIcon(@DrawableRes iconId: Int, onClicked: MNAction) {
        if (!showTitle()) return

        titleComponent.model
            .setTertiaryRightIcon(iconId) {
                onClicked.run()
            }
            .markDirty()
    }

    fun removeTitleThirdRightItem() {
        titleComponent.model
            .removeTertiaryRightItem()
            .markDirty()
    }

}
