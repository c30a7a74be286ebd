/*
 * Acts as a one-argument function that, depending on matcherType, either tests whether an object's
 * id equals the stored id or draws using that stored value. The match branches return a Boolean,
 * while CROSS_LINES draws on a DrawScope and returns the Unit from drawLine.
 */
package app.chat

import androidx.annotation.IntDef
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.live.models.LiveAttendeeAvatar

class ConversationMatcher(
    private val id: Long,
    private val matcherType: Int,
) : Function1<Any, Any?> {

    override fun invoke(obj: Any): Any? {
        return when (matcherType) {
            // Each match branch casts obj to the type for its matcherType; a wrong type throws
            // ClassCastException.
            MatcherType.MESSAGE_ID -> id == (obj as Conversation).messageId
            MatcherType.LIVE_ATTENDEE -> id == (obj as LiveAttendeeAvatar).id
            MatcherType.CROSS_LINES -> (obj as DrawScope).run {
                // Here the value holds the packed line color rather than an id
                val strikeWidth = 2.dp.value
                // The two lines join opposite corners of the draw area, crossing it as an X.
                drawLine(
                    color = Color(id.toULong()),
                    start = Offset.Zero,
                    end = Offset(size.width, size.height),
                    strokeWidth = strikeWidth,
                )
                // The second diagonal runs from top-right to bottom-left; both lines use the same
                // color and a stroke width of 2f taken from the raw dp value.
                drawLine(
                    color = Color(id.toULong()),
                    start = Offset(size.width, 0f),
                    end = Offset(0f, size.height),
                    strokeWidth = strikeWidth,
                )
            }
            else -> id == (obj as Avatar).person.id
        }
    }

    @IntDef(
        MatcherType.MESSAGE_ID,
        MatcherType.LIVE_ATTENDEE,
        MatcherType.CROSS_LINES,
        MatcherType.MEMBER
    )
    annotation class MatcherType {
        companion object {
            const val MESSAGE_ID: Int = 0
            const val LIVE_ATTENDEE: Int = 1
            const val CROSS_LINES: Int = 2
            const val MEMBER: Int = 3
        }
    }
}
