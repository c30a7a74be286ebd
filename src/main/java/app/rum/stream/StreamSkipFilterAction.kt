// SelectionHandleInfo, its key and Offset's packed-value constructor are internal to compose.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.rum.stream

import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.selection.SelectionHandleAnchor
import androidx.compose.foundation.text.selection.SelectionHandleInfo
import androidx.compose.foundation.text.selection.SelectionHandleInfoKey
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import java.io.File
import java.io.InputStream

class StreamSkipFilterAction(
    private val value: Long,
    private val kind: Int,
) : (Any?) -> Any? {
    /**
     * Kind picks how value is used, and input is cast to the type its branch expects. Any other
     * kind parses the File's name as a Long, with non-numeric names read as 0, and tests whether
     * it is below value. For example, a name of "42" with value 100 gives true.
     */
    override fun invoke(input: Any?) = when (kind) {
        0 -> (input as InputStream).skip(value)
        // Sets cursor selection-handle semantics, with value taken as Offset's packed coordinates
        // and the handle anchored in the middle.
        1 -> (input as SemanticsPropertyReceiver).set(
            SelectionHandleInfoKey,
            SelectionHandleInfo(Handle.Cursor, Offset(value), SelectionHandleAnchor.Middle, true)
        )
        // Returns value itself and ignores input.
        2 -> value
        else -> (((input as File).name).toLongOrNull() ?: 0L) < value
    }
}
