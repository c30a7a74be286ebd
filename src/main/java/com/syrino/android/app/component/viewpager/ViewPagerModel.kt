/*
 * Plain settings for ViewPagerComponent, defaulting to horizontal, swipeable paging with no
 * adapter until one is assigned.
 */
package com.syrino.android.app.component.viewpager

import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ViewPagerModel : BaseComponentModel<ViewPagerModel>() {
  var orientation = ViewPager2.ORIENTATION_HORIZONTAL
  var adapter: FragmentStateAdapter? = null
  var canSwipePages = true
  var smoothScroll = true
}
