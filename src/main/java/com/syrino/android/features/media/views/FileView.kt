/*
 * Inflates its file layout into itself and exposes setters for the file name, subtitle, icon tint
 * and remove button, so callers configure it piece by piece after construction. Tapping the whole
 * view opens an asset's URL only after setDefaultClickListener is called. The remove button runs
 * whatever action the caller supplies.
 */
package com.syrino.android.features.media.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.annotation.ColorRes
import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.AssetData
import com.syrino.android.databinding.FileViewLayoutBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.visible
import com.syrino.android.features.media.attachments.file.openFileUrl

@StabilityInferred(parameters = 0)
class FileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * attachToParent is true, so the layout's views become children of this FrameLayout during
     * construction.
     */
    private val binding = FileViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    fun setDefaultClickListener(asset: AssetData) {
        // Opens the asset when the view is tapped
        setOnClickListener { openFileUrl(asset.assetUrl) }
    }

    fun setFileName(filename: String) {
        binding.fileName.text = filename
    }

    fun setFileNameTextColorRes(@ColorRes textColorRes: Int) {
        binding.fileName.setTextColorRes(textColorRes)
    }

    @JvmOverloads
    fun setIconColor(color: MNColor = Network.current().theme.buttonColor) {
        ColorPainter.paintColor(binding.fileIcon, color)
    }

    fun setRemoveButtonClickListener(callback: MNAction?) {
        binding.removeButton.setOnClickListener {
            // A null callback still installs a listener, so taps then do nothing.
            callback?.run()
        }
    }

    fun setSubtitle(subtitle: String) {
        binding.subtitle.text = subtitle
    }

    fun toggleRemoveButton(visible: Boolean) {
        binding.removeButton.visible(visible)
    }

    /**
     * Overload for MNString subtitles, handed to the subtitle view's setText instead of being
     * assigned as plain text.
     */
    fun setSubtitle(subtitle: MNString) {
        binding.subtitle.setText(subtitle)
    }
}
