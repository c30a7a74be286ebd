/*
 * Lays out one membership status step row in code and fills it from an
 * ExternalMembershipStatusStepModel. onInitializeLayout builds four icon views and a
 * title/subtitle column and adds them to the inflated layout's root. onPopulateView then sets the
 * title's text and colour, and hands each of the other views to a MembershipStepColorBinder. The
 * lateinit views are only set in onInitializeLayout, so that must run before onPopulateView.
 */
package com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components

import android.view.View
import android.widget.LinearLayout
import app.onboarding.membership.MembershipStepColorBinder
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.databinding.ComponentMembershipStatusStepBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.IconView

/**
 * One membership status step row: a state indicator with its progress marks, then the title and
 * subtitle, all coloured by the step's style.
 */
class ExternalMembershipStatusStepComponent(model: ExternalMembershipStatusStepModel)
    : BaseComponent<ExternalMembershipStatusStepComponent, ExternalMembershipStatusStepModel>(model) {

    /**
     * Bound from rootView through AutoComponentViewBinding, so it is usable only once the layout
     * has been inflated.
     */
    private val binding by AutoComponentViewBinding(this) { ComponentMembershipStatusStepBinding.bind(rootView) }

    /**
     * Reading any of these before onInitializeLayout throws UninitializedPropertyAccessException.
     */
    private lateinit var indicator: IconView
    private lateinit var progressIndicator: IconView
    private lateinit var progressIcon: IconView
    private lateinit var title: CustomTextView
    private lateinit var subtitle: CustomTextView

    override fun getLayoutResource(): Int = R.layout.component_membership_status_step

    override fun onInitializeLayout(view: View) {
        val context = view.context
        indicator = IconView(context).apply { setIconImage(R.drawable.bg_indicator_circle) }
        progressIndicator = IconView(context).apply { setIconImage(R.drawable.ic_checked_circle) }
        progressIcon = IconView(context).apply { setIconImage(R.drawable.ic_check_white_16dp) }
        title = CustomTextView(context)
        subtitle = CustomTextView(context)
        // Stacks the title above the subtitle in one vertical column.
        val texts = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(subtitle)
        }
        // The children are added in this order, which fixes their order inside the root.
        binding.root.apply {
            addView(indicator)
            addView(progressIndicator)
            addView(progressIcon)
            addView(texts)
        }
    }

    override fun onPopulateView() {
        title.setText(model.title)
        // The colour comes from the style for the current network's theme, so a theme change shows
        // on the next populate.
        title.setTextColor(model.componentStyle.computeTitleColor(Network.current().theme))
        // Each view gets its own binder, built from this component and a distinct index from 0 to
        // 3.
        MembershipStepColorBinder(this, 0).invoke(progressIcon)
        MembershipStepColorBinder(this, 1).invoke(progressIndicator)
        MembershipStepColorBinder(this, 2).invoke(subtitle)
        MembershipStepColorBinder(this, 3).invoke(indicator)
    }

    /**
     * Nothing is left to do at render time.
     */
    override fun onRenderLayout() {}
}
