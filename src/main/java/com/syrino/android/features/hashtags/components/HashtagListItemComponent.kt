/*
 * Renders one hashtag row as a BaseComponent. The view binding is created lazily, the click
 * listener is set once the layout is initialised, and populating writes "#" plus the model's text.
 */
package com.syrino.android.features.hashtags.components

import android.view.View
import app.dispatch4.CallbackDispatcher
import app.search.bindings.ClickActionHandler
import com.syrino.android.R
import com.syrino.android.databinding.ComponentHashtagListItemBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A hashtag row shown as "#text"; tapping it hands "#text" to the model's click handler.
 */
class HashtagListItemComponent(model: HashtagListItemModel) : BaseComponent<HashtagListItemComponent, HashtagListItemModel>(model) {

    /**
     * Created on first access from the dispatcher's result. The cast is unchecked, so a wrong type
     * fails only where the binding is used.
     */
    @Suppress("UNCHECKED_CAST")
    private val binding: ComponentHashtagListItemBinding by lazy(CallbackDispatcher(this, 21) as () -> ComponentHashtagListItemBinding)

    override fun getLayoutResource() = R.layout.component_hashtag_list_item

    override fun onInitializeLayout(view: View) {
        view.setOnClickListener(ClickActionHandler(this, 11))
    }

    override fun onRenderLayout() {}

    override fun onPopulateView() {
        // The model keeps the text without '#', and the prefix is added here.
        binding.hashtagText.text = "#" + model.hashtagText
    }
}
