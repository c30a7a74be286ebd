/*
 * Function object that assigns the given string as the name of a GroupComponent.
 */
package vector

import androidx.compose.ui.graphics.vector.GroupComponent

internal object SetGroupName : Function2<GroupComponent, String, Unit> {
    override fun invoke(p1: GroupComponent, p2: String) {
        p1.name = p2
    }
}
