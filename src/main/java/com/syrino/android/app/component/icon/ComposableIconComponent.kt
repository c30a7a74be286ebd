/*
 * Draws a drawable resource as a Compose Material Icon with an empty content description. It also
 * records the resource id and tint as semantics properties under ResourceDrawable and IconTint.
 * This form is deprecated in favour of the model-based IconComponent.
 */
package com.syrino.android.app.component.icon

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.ifDarkLight

@SuppressLint("ComposeModifierMissing")
@SuppressWarnings("UnusedParameter")
@Deprecated(
    message = "Use the newer IconComponent instead.",
    replaceWith = ReplaceWith(
        "IconComponent(model = model, modifier = modifier)",
        "com.syrino.android.ui.compose.components.icon.IconComponent"
    )
)
@Composable
fun IconComponent(
    @DrawableRes iconRes: Int,
    modifier: Modifier = Modifier,
    tint: Color = ifDarkLight(StaticColors.grey1, StaticColors.semanticPlaceholder)
) {
    Icon(
        painter = painterResource(iconRes),
        contentDescription = String.empty(),
        modifier = modifier.semantics {
            set(
                key = ResourceDrawable,
                value = { iconRes }
            )
            set(
                key = IconTint,
                value = { tint }
            )
        },
        tint = tint
    )
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun IconComponentPreview() {
    MNTheme {
        // The preview uses the default tint.
        IconComponent(R.drawable.icon_infosheet)
    }
}
