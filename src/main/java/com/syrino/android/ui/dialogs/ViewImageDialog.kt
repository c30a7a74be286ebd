/*
 * Shows one image full-screen in a dialog styled with an image-viewer theme. createUsingUrl stores
 * the URL as an argument. onCreateView strips the URL's query parameters, asks ImgUtil for a 2048
 * by 2048 FIT path, loads that path into the image view with a transparent placeholder and hides
 * the spinner on success. The back button dismisses the dialog.
 */
package com.syrino.android.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.databinding.ViewImageDialogBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.load
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.models.utils.images.ImgUtil
import timber.log.Timber

class ViewImageDialog : MBDialog()
{
    companion object
    {
        @JvmStatic
        fun createUsingUrl(url: String) = ViewImageDialog().apply {
            arguments = (arguments ?: Bundle()).apply {
                // The map is inferred as Map<String, String>, so the URL string is stored through
                // putSerializable.
                buildMap {
                    put("image_url", url)
                }.forEach { putSerializable(it.key, it.value) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_App_ImageViewerDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = ViewImageDialogBinding
        .inflate(inflater, container, false)
        .also { b ->
            val imageUrl = ImgUtil.generateImagePath(
                UrlUtil.stripAllQueries(getArgumentSafe("image_url", "")),
                2048,
                2048,
                ImageScale.FIT
            )

            b.backButton.setOnClickListener { dismiss() }
            b.moreButton.setOnClickListener { ToastUtil.showDefault("Functionality Coming Soon!") }

            // If no image path could be built, the error is logged and the dialog closes itself
            // instead of showing an empty viewer.
            if (imageUrl.isNotEmpty()) {
                b.fullImageView.load(
                    url = imageUrl,
                    defaultImageRes = R.color.transparent,
                    onSuccess = { b.spinner.gone() }
                )
            } else {
                Timber.e("View Image Dialog opened without a valid image URL!")
                dismiss()
            }
        }
        .root
}
