package collapsingtoolbar

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density

/**
 * Gives a body child of the collapsing toolbar layout an explicit [alignment]; such a body is
 * placed by it in the whole layout instead of below the toolbar.
 */
class AlignmentParentData(val alignment: Alignment) : ParentDataModifier {
    /**
     * This returns itself and replaces any earlier parent data, so the layout reads alignment
     * straight from this object.
     */
    override fun Density.modifyParentData(parentData: Any?): Any = this@AlignmentParentData
}
