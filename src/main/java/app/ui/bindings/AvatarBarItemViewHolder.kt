/*
 * Wraps one avatar bar row view for AvatarBarAdapter.
 */
package app.ui.bindings

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.databinding.ComponentAvatarBarItemBinding

class AvatarBarItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Bound once per holder, so each rebind reuses these view references.
     */
    val binding = ComponentAvatarBarItemBinding.bind(view)

}
