/*
 * Shows an empty screen whose look is chosen by arguments: a background color resource or a
 * background image resource, stored by the companion factories. Each factory stores at most one
 * Serializable argument. onCreateView reads the color first and falls back to the image only when
 * no color key is present. createDefault stores nothing, so the view keeps the background its
 * layout gives it.
 */
package com.syrino.android.ui.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorRes

import com.syrino.android.R
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.databinding.FragmentBlankBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.visible
import com.syrino.android.ui.fragments.MBFragment

import java.io.Serializable

class BlankFragment : MBFragment(), DisableSpaceContext
{
    companion object
    {
        @JvmStatic
        fun createAsSplash(): BlankFragment
        {
            val frag = BlankFragment()
            // A newly constructed fragment has no arguments yet, so a fresh Bundle is normally
            // created here.
            val bundle = frag.arguments ?: Bundle()
            val mapParams = mapOf<String, Any>(
                "background_drawable_res" to R.drawable.bg_splash_screen
                                 )
            for ((key, value) in mapParams) {
                // Int resource ids box to Integer, which is Serializable, so the cast succeeds.
                bundle.putSerializable(key, value as Serializable)
            }
            frag.arguments = bundle
            return frag
        }

        @JvmStatic
        fun createBlack(): BlankFragment
        {
            // Each color factory passes the ifDarkLight result straight to createCustom, so they
            // all share its single argument key.
            return createCustom(ifDarkLight(R.color.color_black, R.color.mn_clear))
        }

        @JvmStatic
        fun createCustom(
            @ColorRes colorRes: Int,
                        ): BlankFragment
        {
            val frag = BlankFragment()
            val bundle = frag.arguments ?: Bundle()
            val mapParams = mapOf<String, Any>(
                "background_color_res" to colorRes,
                                 )
            for ((key, value) in mapParams) {
                bundle.putSerializable(key, value as Serializable)
            }
            frag.arguments = bundle
            return frag
        }

        @JvmStatic
        fun createDark(): BlankFragment
        {
            return createCustom(ifDarkLight(R.color.mn_primary_dark, R.color.mn_clear))
        }

        @JvmStatic
        fun createDefault(): BlankFragment
        {
            return BlankFragment()
        }

        @JvmStatic
        fun createLight(): BlankFragment
        {
            return createCustom(ifDarkLight(R.color.color_neutral, R.color.mn_clear))
        }

        @JvmStatic
        fun createWhite(): BlankFragment
        {
            return createCustom(ifDarkLight(R.color.white, R.color.mn_clear))
        }
    }

    //region LIFECYCLE
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        val view = inflater.inflate(R.layout.fragment_blank, container, false)
        val binding = FragmentBlankBinding.bind(view)

        // The color wins; a drawable argument is then ignored. The run branch could also fire if
        // let returned null, but setBackgroundColor returns Unit, so it runs only when the color
        // argument is missing.
        getArgumentSafe<Int?>("background_color_res", null)?.let { colorRes ->
            view.setBackgroundColor(resolveColor(colorRes))
        } ?: kotlin.run {
            getArgumentSafe<Int?>("background_drawable_res", null)?.let { drawableRes ->
                binding.blankFragmentBgImage.setImageResource(drawableRes)
                // The image view is shown only when a drawable argument exists; otherwise it keeps
                // its layout visibility.
                binding.blankFragmentBgImage.visible()
            }
        }

        return view
    }
    //endregion
}
