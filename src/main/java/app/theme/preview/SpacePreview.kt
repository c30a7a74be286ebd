/*
 * Lists the properties of MNTheme.spaces as gray "name = value" text lines in a dark gray column,
 * reading them by Java reflection on the instance's runtime class. The first declared field sits
 * above a divider and the rest below it, in the order declaredFields returns them.
 */
package app.theme.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.syrino.android.app.theme.MNTheme

@Composable
fun SpacePreview() {
    Column(
        modifier = Modifier
            .background(Color.DarkGray)
            .padding(5.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Fields come from the runtime class of the spaces object, so they match whatever
        // implementation MNTheme.spaces holds.
        val clazz: Class<*> = MNTheme.spaces.javaClass
        val fields = clazz.declaredFields
        // Kotlin backing fields are private, so get would throw IllegalAccessException without
        // this; indexing 0 needs at least one declared field.
        fields[0].isAccessible = true
        Text(
            text = "${fields[0].name} = ${fields[0].get(MNTheme.spaces)}",
            color = Color.Gray
        )
        Text(
            text = "-----------------------------",
        )
        // The first field is shown above the divider; the last one is left out
        fields.drop(1).dropLast(1).forEach { field ->
            field.isAccessible = true
            Text(
                text = "${field.name} = ${field.get(MNTheme.spaces)}",
                color = Color.Gray
            )
        }
    }
}
