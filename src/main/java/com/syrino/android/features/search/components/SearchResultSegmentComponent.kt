/*
 * Hosts a Compose segment row inside the view-based component system. The class inflates a layout
 * that holds a ComposeView and sets its content to a composable lambda built from this component.
 * The top-level composable draws a row from a SearchResultSegmentModel, adding a badge avatar only
 * for badge models, and reports taps through onClick. The populate and render hooks are empty, so
 * the row is drawn only by the Compose content set in onInitializeLayout.
 */
package com.syrino.android.features.search.components

import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.internal.composableLambdaInstance
import app.dispatch2.LazyValueProvider
import app.search.bindings.SearchResultSegmentLayoutLambda
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.databinding.ComposeViewLayoutBinding
import com.syrino.android.features.search.models.SearchResultSegmentModel
import com.syrino.android.features.search.models.SearchResultSegmentModelAdapter
import com.syrino.android.ui.compose.components.avatar.single.BadgeSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Search result row for a segment (a badge or a member category), drawn in compose; a tap opens
 * the segment's members.
 */
class SearchResultSegmentComponent(model: SearchResultSegmentModelAdapter) :
    BaseComponent<SearchResultSegmentComponent, SearchResultSegmentModelAdapter>(model) {
    private val binding: ComposeViewLayoutBinding by AutoComponentViewBinding(this) {
        // LazyValueProvider with case 21 returns the binding untyped, so it is cast to
        // ComposeViewLayoutBinding. Any other type would fail here with a ClassCastException.
        LazyValueProvider(this, 21).invoke() as ComposeViewLayoutBinding
    }

    /**
     * This layout must contain the composeView that the binding exposes.
     */
    override fun getLayoutResource(): Int = R.layout.compose_view_layout

    override fun onInitializeLayout(view: View) {
        // composableLambdaInstance wraps SearchResultSegmentLayoutLambda under a fixed key, and
        // the result is cast to a plain composable for setContent.
        @Suppress("UNCHECKED_CAST")
        binding.composeView.setContent(
            composableLambdaInstance(486225824, true, SearchResultSegmentLayoutLambda(this)) as @Composable () -> Unit
        )
    }

    /**
     * Both hooks are left empty because no views outside the ComposeView need filling.
     */
    override fun onPopulateView() {}

    override fun onRenderLayout() {}
}

/**
 * One segment row: the badge avatar (badge segments only), then the title, the custom field it
 * belongs to and its member count. The whole row is the click target.
 */
@Composable
fun SearchResultSegmentComponent(
    model: SearchResultSegmentModel,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the padded area is also part of the tap target.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only a BadgeSegmentModel gets an avatar and a 12 dp gap. Every other model starts with
        // its title text.
        if (model is SearchResultSegmentModel.BadgeSegmentModel) {
            SingleAvatarComponent(model = model.singleAvatarModel, style = BadgeSingleAvatarStyle())
            Spacer(modifier = Modifier.width(12.dp))
        }
        // Three stacked texts: the title in titleMedium, then the field name and the member count
        // in labelSmall.
        Column {
            TextComponent(model = model.titleModel, style = MNTheme.newTypography.titleMedium)
            TextComponent(model = model.customFieldNameModel, style = MNTheme.newTypography.labelSmall)
            TextComponent(model = model.memberCountModel, style = MNTheme.newTypography.labelSmall)
        }
    }
}
