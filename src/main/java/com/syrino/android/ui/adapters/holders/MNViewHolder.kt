package com.syrino.android.ui.adapters.holders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

/** Base ViewHolder that does automatic View binding. */
open class MNViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
  /**
   * Binding runs in the base constructor, before any subclass property initializers, so bound
   * fields are set once subclass code runs.
   */
  init {
    ButterKnife.bind(this, itemView)
  }
}
