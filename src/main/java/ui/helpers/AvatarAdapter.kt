package ui.helpers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.views.AvatarView

/**
 * The avatars of an [AvatarBarComponent]'s data source, one item each, with the person's name
 * under it when the model shows full names, and a last "see more" item when the model asks for it.
 * Avatar clicks go to the model through [AvatarClickListener] and are ignored while the model is busy.
 */
class AvatarAdapter(@JvmField val component: AvatarBarComponent) : RecyclerView.Adapter<AvatarAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: AvatarView = view.findViewById(R.id.avatar_bar_item_avatar)
        val name: TextView = view.findViewById(R.id.avatar_bar_item_name)
    }

    override fun getItemCount(): Int {
        val model = component.model
        // E.g. 4 avatars with showSeeMore give 5 items; the see-more item is always last.
        return model.dataSource.getCount() + if (model.showSeeMore) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_avatar_bar_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val model = component.model
        // Set on every bind, see-more included, since holders are reused.
        holder.name.setTextColor(ContextCompat.getColor(holder.itemView.context, model.fullNameColorRes))

        // Positions past the data source and null items inside it both bind as see-more.
        val avatar = if (position < model.dataSource.getCount()) model.dataSource.getItem(position) else null
        if (avatar == null) {
            // The see-more item.
            holder.avatar.visibility = View.GONE
            holder.name.visibility = View.VISIBLE
            holder.name.setText(R.string.see_more)
            holder.itemView.setOnClickListener { model.signalSeeMoreClick() }
            return
        }

        // Reset because a recycled holder may come from the see-more item, which hid the avatar.
        holder.avatar.visibility = View.VISIBLE
        holder.avatar.setAvatarUrl(avatar.avatarUrl)
        holder.name.visibility = if (model.showFullName) View.VISIBLE else View.GONE
        // trim() drops the edge space left when the first or last name is empty.
        holder.name.text = "${avatar.person.firstName} ${avatar.person.lastName}".trim()
        // isBusy is read now, at bind time, not when the click happens.
        holder.itemView.setOnClickListener(AvatarClickListener(model.isBusy(), this, avatar))
    }
}
