/*
 * Holds the TabLayout settings that TabLayoutComponent reads on render. Selection only changes
 * through setSelectedTab, since the setter of selectedTabIndex is private.
 */
package com.syrino.android.app.component.viewpager

import com.google.android.material.tabs.TabLayout
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.todo.base.BaseComponentModel

import kotlin.jvm.JvmOverloads

import timber.log.Timber

class TabLayoutModel : BaseComponentModel<TabLayoutModel>() {
  var scrollMode = TabLayout.MODE_SCROLLABLE
  var onTabSelectedListener: TabLayout.OnTabSelectedListener? = null
  var selectedTabIndex = 0
    private set

  var selectTabIndicatorColor = ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
  var tabRippleColor = ifDarkLight(MNColor.grey_2, MNColor.semantic_placeholder)

  /**
   * JvmOverloads also generates a single-argument form for Java callers, with markDirty false.
   */
  @JvmOverloads
  fun setSelectedTab(
      index: Int,
      markDirty: Boolean = false
  ): TabLayoutModel {
    // Negative indexes are logged and ignored, and the model is returned unchanged;
    // setSelectedTab(-1) leaves selectedTabIndex where it was.
    if (index < 0) {
      Timber.d("Invalid selected tab index '$index'!")
      return this
    }
    this.selectedTabIndex = index
    // Only a true markDirty flags the model; the component's own selection listener passes the
    // default false.
    if (markDirty) {
      markDirty()
    }
    return this
  }
}
