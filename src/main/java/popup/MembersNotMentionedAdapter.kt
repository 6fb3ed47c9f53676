/*
 * Shows a member row for each member in the popup's list. Rows are built through one shared
 * binder: each view holder wraps a component whose view is inflated into the parent, and binding
 * fills that component with the member at the position before rendering it.
 */
package popup

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.content.posts.screens.MembersNotMentionedPopup
import com.syrino.android.ui.adapters.MemberListItemAdapter
import com.syrino.android.ui.adapters.holders.ComponentViewHolder

/**
 * One member row for each member a post's mentions leave out ([MembersNotMentionedPopup.members]).
 */
class MembersNotMentionedAdapter(
    private val fragment: MembersNotMentionedPopup,
) : RecyclerView.Adapter<ComponentViewHolder<MemberListItemAdapter.Component>>() {

    private val binder = MemberListItemAdapter.createBinder()

    /**
     * Recomputed on every read, so counts and binds follow the popup's current list; entries that
     * are not MemberData are dropped, and a null list gives zero rows.
     */
    private val members: List<MemberData>
        get() = fragment.members?.filterIsInstance<MemberData>().orEmpty()

    override fun getItemCount(): Int = members.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComponentViewHolder<MemberListItemAdapter.Component> {
        val component = binder.createComponent()
        component.createView(LayoutInflater.from(parent.context), parent)
        return ComponentViewHolder(component)
    }

    override fun onBindViewHolder(holder: ComponentViewHolder<MemberListItemAdapter.Component>, position: Int) {
        binder.populateComponent(holder.component, members[position])
        holder.component.renderAndPopulate()
    }
}
