/*
 * Renders a post as a checklist row with a rounded image, an HTML title and an optional
 * description, all read from PostChecklistModel. Checkbox handling comes from the
 * ChecklistItemComponent base through checklistBinding. The super calls in init and populate run
 * that base behaviour before the post-specific work. The image shows the post's thumbnail when it
 * has a URL and a themed fallback drawable otherwise.
 */
package com.syrino.android.features.talrinor.components.checklistitem

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.Post
import com.syrino.android.databinding.ComponentChecklistItemBinding
import com.syrino.android.databinding.ComponentPostChecklistBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding

class PostChecklistComponent private constructor(model: PostChecklistModel) :
    ChecklistItemComponent<PostChecklistComponent, PostChecklistModel>(model) {
    private val b: ComponentPostChecklistBinding by AutoComponentViewBinding(this) {
        ComponentPostChecklistBinding.bind(it)
    }

    /**
     * Points the base class at the checkbox layout nested inside this row's binding.
     */
    override val checklistBinding: ComponentChecklistItemBinding get() = b.checkboxLayout

    /**
     * The click handler reads model.post only when clicked, so a post assigned after init is the
     * one that opens.
     */
    override fun onInitializeLayout(view: View) {
        super.onInitializeLayout(view)
        // Clicking the item opens its post
        model.setOnClickHandler { openPost(model.post) }
    }

    override fun getLayoutResource(): Int {
        return R.layout.component_post_checklist
    }

    override fun onRenderLayout() {
        // Tints the row background by theme through ifDarkLight.
        ColorPainter.paintColor(b.root.background, resolveColor(ifDarkLight(R.color.white, R.color.grey_6)))
    }

    override fun onPopulateView() {
        super.onPopulateView()
        with(model) {
            b.itemImage.apply {
                setRounding(CornerRadius.singleRes(R.dimen.radius))
                // Fades to 0.8 when the checkbox is shown and the post is completed.
                alpha = alphaFactor

                // Example: a blank mainImageUrl takes the else branch and shows the fallback
                // drawable on a button-style background.
                if (hasImageUrl) {
                    loadThumbnail(imageUrl, ifDarkLight(R.color.placeholder_dark, R.color.grey_6))
                    setColorFilter(MNColor.black_alpha0.get(this))
                    // Thumbnails get spacing_small padding on every side, while fallback icons get
                    // spacing_xxsmall.
                    resolveDimen(R.dimen.spacing_small).apply {
                        setPadding(this, this, this, this)
                    }
                } else {
                    setImageResource(fallbackImageResId)
                    // The fallback icon and its background take the current network theme's
                    // text-on-button and button colours.
                    setColorFilter(Network.current().theme.textOnButtonColor.get(this))
                    setBackgroundResource(R.drawable.slv_now_button)
                    ColorPainter.paintColor(background, Network.current().theme.buttonColor.get(this))
                    resolveDimen(R.dimen.spacing_xxsmall).apply {
                        setPadding(this, this, this, this)
                    }
                }
            }
            b.itemTitle.apply {
                setTextAsHtml(title)
                toggleStrikethrough(shouldStrikethrough)
                alpha = alphaFactor
            }
            b.itemDescription.apply {
                // Visibility follows hasDescription, and the lambda fills in the text.
                toggleVisibilityWithAction(model.hasDescription, {
                    text = description
                })
            }
        }
    }

    companion object {
        /**
         * Defaults to an empty Post; the model's post is set before the component is built.
         */
        fun create(post: Post = Post()) = PostChecklistComponent(PostChecklistModel().apply { this.post = post })
    }
}
