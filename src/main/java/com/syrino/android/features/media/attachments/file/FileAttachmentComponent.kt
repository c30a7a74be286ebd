/*
 * Shows one file attachment from its model. The click listener is set once when the layout is
 * initialised. Name, icon colour, subtitle and remove-button state are pushed into fileView on
 * each populate. Tapping the root opens the attachment's fileUrl.
 */
package com.syrino.android.features.media.attachments.file

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentFileAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class FileAttachmentComponent(
  model: FileAttachmentModel
) : BaseComponent<FileAttachmentComponent, FileAttachmentModel>(model) {

  private val binding by AutoComponentViewBinding(this) {
    ComponentFileAttachmentBinding.bind(it)
  }

  override fun getLayoutResource() = R.layout.component_file_attachment

  override fun onRenderLayout() {
  }

    override fun onInitializeLayout(view: View) {
        // The bound reference calls handleClick at click time, so the fileUrl opened is the
        // model's current one, not the one present at initialisation.
        val handleClick: () -> Unit = this::handleClick

        binding.root.setOnClickListener { handleClick() }
    }

  override fun onPopulateView() {
      val fileAttachment = model.fileAttachment
      binding.fileView.setFileName(fileAttachment.fileName)
      binding.fileView.setIconColor(fileAttachment.iconColor)

      binding.fileView.setSubtitle(fileAttachment.subtitle)

      binding.fileView.setRemoveButtonClickListener(model.onRemoveAttachment)

      binding.fileView.toggleRemoveButton(model.allowEdit)
  }

    private fun handleClick() {
        openFileUrl(model.fileAttachment.fileUrl)
    }
}
