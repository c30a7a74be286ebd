/*
 * Shows a full-screen placeholder body: either a centered white bold text label or a white
 * spinner, chosen by a type stored in the fragment arguments. The companion factories write the
 * type and its payload into the arguments bundle. The lazy properties read them back and fall back
 * to defaults when a key is missing. In spinner mode the stored callback runs on every resume and
 * receives the fragment itself.
 */
package com.syrino.android.ui.screens

import android.os.Bundle
import android.view.Gravity

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

import java.io.Serializable
import java.util.LinkedHashMap

class PlaceholderFragment : FullComponentFragment(), DisableSpaceContext
{
    // Resolved on first access; without a type argument the fragment shows a label.
    private val type: PlaceholderType by lazy { this.getArgumentSafe("type", PlaceholderType.LABEL) }
    private val label: String by lazy { this.getArgumentSafe("label", "Loading...") }
    private val onResumeAction: MNConsumer<PlaceholderFragment> by lazy {
        // The default is a no-op callback, so a spinner fragment without a stored action resumes
        // with no effect.
        this.getArgumentSafe("spinner_Action", MNConsumer<PlaceholderFragment> { })
    }

    override fun canBodyScroll() = false

    override fun shouldUnselectDrawerOnPause() = false

    override fun onResume()
    {
        super.onResume()
        // Runs on every resume, not only the first, so the callback can fire more than once per
        // fragment instance.
        if(this.type == PlaceholderType.SPINNER){
            this.onResumeAction.accept(this)
        }
    }

    override fun onSetupComponents()
    {
        if (this.type == PlaceholderType.LABEL)
        {
            this.withBodyCenterGravity()
            val text = TextComponent.create(this.label, TextStyle.TEXT_STYLE_2_WHITE_BOLD)

            text.setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
            this.addBodyComponent(text)
        }
        else if (this.type == PlaceholderType.SPINNER)
        {
            val spinnerComponent = PlaceholderComponent.whiteSpinnerPlaceholder()
            this.addBodyComponent(spinnerComponent)
        }
    }

    companion object
    {
        fun createWithLabel(label: String): PlaceholderFragment
        {
            val fragmentBuilder = PlaceholderFragment()
            // A newly constructed fragment has null arguments, so a fresh Bundle is created here.
            val arguments = fragmentBuilder.arguments ?: Bundle()

            val extras = LinkedHashMap<String, Any>()
            extras["type"] = PlaceholderType.LABEL
            extras["label"] = label
            for ((key, value) in extras) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragmentBuilder.arguments = arguments
            return fragmentBuilder
        }

        fun createWithSpinner(onResumeAction: MNConsumer<PlaceholderFragment>): PlaceholderFragment
        {
            val fragmentBuilder = PlaceholderFragment()
            val arguments = fragmentBuilder.arguments ?: Bundle()

            val extras = LinkedHashMap<String, Any>()
            extras["type"] = PlaceholderType.SPINNER
            extras["spinner_Action"] = onResumeAction
            for ((key, value) in extras) {
                // The cast throws ClassCastException unless the callback passed in is
                // Serializable.
                arguments.putSerializable(key, value as Serializable)
            }
            fragmentBuilder.arguments = arguments
            return fragmentBuilder
        }
    }
}
