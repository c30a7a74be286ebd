/*
 * Shows a collection link as a one-line title, a row of small avatars and a fill button, with an
 * optional remove button. The layout is inflated into this view at construction, and its fixed
 * styling is set in init. setWithCollectionLinkAttachment then copies the model's title, avatars,
 * remove callback and edit flag into the view.
 */
package com.syrino.android.features.media.attachments.link.collection

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.databinding.EmbeddedCollectionLinkViewLayoutBinding
import com.syrino.android.extensions.visible
import com.syrino.android.features.media.attachments.link.base.RemovableLinkAttachmentView
import com.syrino.android.models.view.ButtonViewModel
import com.syrino.android.ui.views.StackedAvatarView

class CollectionLinkAttachmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), RemovableLinkAttachmentView {
    /**
     * View.inflate with this as root attaches the layout and returns this view, which is then
     * bound.
     */
    private val binding: EmbeddedCollectionLinkViewLayoutBinding =
        EmbeddedCollectionLinkViewLayoutBinding.bind(View.inflate(
            context,
            R.layout.embedded_collection_link_view_layout,
            this
        ))

    init {
        binding.linkButton.setButtonModel(ButtonViewModel.asFill(
            MNString.fromStringRes(R.string.view_collection),
            2,
            Network.current().theme
        ))
        binding.linkTitle.ellipsize = TextUtils.TruncateAt.END
        binding.linkTitle.maxLines = 1
        binding.linkAvatars.size = StackedAvatarView.Size.SMALL
        binding.linkAvatars.layout = StackedAvatarView.Layout.HORIZONTAL
        binding.linkAvatars.spacing = StackedAvatarView.Spacing.LOOSE
    }

    /**
     * Each url becomes an avatar item with a white border, in list order; an empty list passes no
     * items.
     */
    fun setAvatars(avatarUrls: List<String>) {
        binding.linkAvatars.setAvatars(
            avatarUrls.map { AvatarUrlItem(it, StackedAvatarView.BorderStyle.WHITE) })
    }

    override fun setOnRemoveListener(onClose: MNAction?) {
        // A null callback still installs a listener, which does nothing on click.
        binding.linkRemoveButton.setOnClickListener { onClose?.run() }
    }

    fun setTitle(text: String) {
        binding.linkTitle.text = text
    }

    fun setWithCollectionLinkAttachment(model: CollectionLinkAttachmentModel) {
        setTitle(model.collectionAttachment.title)
        setAvatars(model.collectionAttachment.avatarUrls)
        setOnRemoveListener(model.onRemoveAttachment)
        // The remove button is shown only when the model allows editing.
        toggleRemoveLink(model.allowEdit)
    }

    override fun toggleRemoveLink(show: Boolean) {
        binding.linkRemoveButton.visible(show)
    }
}
