/*
 * Builds each row in code as a plain TextView and fills it with a member's full name. The popup's
 * members list is read afresh on every count and every bind.
 */
package mentions

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.content.posts.screens.MembersNotMentionedPopup

/**
 * Lists, one name a row, the members of [popup] who were not mentioned.
 */
class UnmentionedMembersAdapter(private val popup: MembersNotMentionedPopup) : RecyclerView.Adapter<UnmentionedMembersAdapter.ViewHolder>()
{
    class ViewHolder(val nameView: TextView) : RecyclerView.ViewHolder(nameView)

    override fun getItemCount(): Int = popup.members?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
    {
        // This converts 16dp to pixels for the current density. At density 2, for example, it
        // gives 32 px on the sides and 16 px above and below.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, parent.resources.displayMetrics).toInt()
        val nameView = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding / 2, padding, padding / 2)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }
        return ViewHolder(nameView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int)
    {
        // An entry that is not a MemberData, or a list that has turned null since the count,
        // leaves the row blank instead of failing.
        val member = popup.members?.get(position) as? MemberData
        holder.nameView.text = member?.fullName.orEmpty()
    }
}
