/*
 * Builds one object for a composer toolbar option menu, chosen by the fixed kind given at
 * construction: a view binding over the component's root view, a loaded animation, or a configured
 * menu item view. The return type is Any, so each caller has to cast the result to the type its
 * kind produces.
 */
package app.composer.toolbar

import android.view.animation.AnimationUtils
import androidx.media3.ui.l_2
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentComposerToolbarOptionMenuBinding
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarOptionMenuComponent
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarOptionMenuItemView

/**
 * Creates, for the option menu [component], its view binding (0), one of its page
 * animations (1 to 4) or its extra menu item (any other [kind]).
 */
class ComposerMenuFactory(
    val component: ComposerToolbarOptionMenuComponent,
    val kind: Int
) : Function0<Any> {
    /**
     * Nothing is cached here, so each call binds or loads a new object, and a caller that needs
     * one shared instance must keep the result itself.
     */
    override operator fun invoke(): Any {
        return when (kind) {
            0 -> ComponentComposerToolbarOptionMenuBinding.bind(component.rootView)
            1 -> AnimationUtils.loadAnimation(component.viewContext, 2130772022)
            2 -> AnimationUtils.loadAnimation(component.viewContext, 2130772025)
            3 -> AnimationUtils.loadAnimation(component.viewContext, 2130772023)
            4 -> AnimationUtils.loadAnimation(component.viewContext, 2130772026)
            else ->
                ComposerToolbarOptionMenuItemView(component.viewContext).apply {
                    // The label is read through the component's context. The item shows only its
                    // left icon, and its click listener is built from the component with code 23.
                    setItemText(MNString.fromStringRes(2131953877).get(component.viewContext))
                    setLeftIconId(2131231594)
                    setLeftIconVisible(true)
                    setRightIconVisible(false)
                    setOnClickListener(l_2(component, 23))
                }
        }
    }
}
