/*
 * Lays out the vertical spacers from VerticalSpacer025 to VerticalSpacer800 side by side on a dark
 * gray strip so their heights can be compared at a glance. Each size gets its own column, which
 * stacks a colored bar drawn by the spacer above a gray label spelling the spacer's name suffix.
 * The columns sit in one top-aligned Row, so every bar starts at the same top edge and the label
 * is pushed down by exactly that bar's height. Bar colors step from blue in the first column to
 * red in the last.
 */
package ui.spacer.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer025
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer050
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer150
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer200
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer300
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer400
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer500
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer800

/**
 * Takes no parameters and reads no state, so it draws the same strip on every composition.
 */
@Composable
private fun SpacerSwatchPreview() {
    // Sizing the Row to IntrinsicSize.Min makes it only as wide as its columns need, so the dark
    // gray background hugs the swatches instead of filling the parent.
    Row(
        modifier = Modifier
            .width(IntrinsicSize.Min)
            .background(Color.DarkGray),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // IntrinsicSize.Min sizes the column to its narrowest content. The label prints one digit
        // per line, so that width is about one character, and the spacer's fillMaxWidth then
        // stretches the bar to exactly that width.
        Column(
            modifier = Modifier.width(IntrinsicSize.Min),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The background still covers the full bar even though it comes before fillMaxWidth,
            // because it draws at the size the later modifiers give the node. The bar's height
            // comes from the spacer itself.
            VerticalSpacer025(
                Modifier
                    .background(Color(0xFF0000FF))
                    .fillMaxWidth()
            )
            // Newlines stack the digits vertically, which keeps the label, and with it the column,
            // one character wide.
            Text(text = "0\n2\n5", color = Color.Gray, fontSize = 12.sp)
        }

        // The 1dp start padding leaves a thin line of the Row's gray background between
        // neighboring bars, separating the swatches.
        Column(
            modifier = Modifier
                .width(IntrinsicSize.Min)
                .padding(start = 1.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Each column raises red by 0x20 and lowers blue by 0x20 from the previous one. It
            // goes from 0x0000FF to 0x1F00DF here, reaches 0x7F007F at 200, and ends at 0xFF0000
            // at 800.
            VerticalSpacer050(
                Modifier
                    .background(Color(0xFF1F00DF))
                    .fillMaxWidth()
            )
            Text(text = "0\n5\n0\n", color = Color.Gray, fontSize = 12.sp)
        }

        Column(
            modifier = Modifier
                .width(IntrinsicSize.Min)
                .padding(start = 1.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            VerticalSpacer100(
                Modifier
                    .background(Color(0xFF3F00BF))
                    .fillMaxWidth()
            )
            Text(text = "1\n0\n0", color = Color.Gray, fontSize = 12.sp)
        }
        Column(
            modifier = Modifier
                .width(IntrinsicSize.Min)
                .padding(start = 1.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            VerticalSpacer150(
                Modifier
                    .background(Color(0xFF5F009F))
                    .fillMaxWidth()
            )
            Text(text = "1\n5\n0", color = Color.Gray, fontSize = 12.sp)
        }
        Column(
            modifier = Modifier
                .width(IntrinsicSize.Min)
                .padding(start = 1.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            VerticalSpacer200(
                Modifier
                    .background(Color(0xFF7F007F))
                    .fillMaxWidth()
            )
            Text(text = "2\n0\n0", color = Color.Gray, fontSize = 12.sp)
        }
        Column(
            modifier = Modifier
                .width(IntrinsicSize.Max)
                .padding(start = 1.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            VerticalSpacer300(
                Modifier
                    .background(Color(0xFF9F005F))
                    .fillMaxWidth()
            )
            Text(text = "3\n0\n0", color = Color.Gray, fontSize = 12.sp)
        }
        Column(
            modifier = Modifier
                .width(IntrinsicSize.Min)
                .padding(start = 1.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            VerticalSpacer400(
                Modifier
                    .background(Color(0xFFBF003F))
                    .fillMaxWidth()
            )
            Text(text = "4\n0\n0", color = Color.Gray, fontSize = 12.sp)
        }
        Column(
            modifier = Modifier
                .width(IntrinsicSize.Min)
                .padding(start = 1.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            VerticalSpacer500(
                Modifier
                    .background(Color(0xFFDF001F))
                    .fillMaxWidth()
            )
            Text(text = "5\n0\n0", color = Color.Gray, fontSize = 12.sp)
        }
        Column(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .padding(start = 1.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The last and largest spacer gets pure red, closing the blue-to-red gradient.
            VerticalSpacer800(
                Modifier
                    .background(Color(0xFFFF0000))
                    .fillMaxWidth()
            )
            Text(text = "8\n0\n0", color = Color.Gray, fontSize = 12.sp)
        }
    }
}
