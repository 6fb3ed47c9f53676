/*
 * Lists the members of one discovery group in a row, each with an avatar, a follow indicator and a
 * name shown only for the selected member. When the group has more, a trailing more button is
 * added. The group and its items come in through updateModels, which does not notify, and
 * getItemCount adds one slot for the more button whenever hasMore is true. A tap on a member
 * toggles a single selection stored in selectedPosition and rebinds the affected rows.
 */
package com.syrino.android.features.carousel.adapters;

import static com.syrino.android.extensions.ColorPainter.paintBackground;
import static com.syrino.android.extensions.ViewKt.gone;
import static com.syrino.android.extensions.ViewKt.hideViews;
import static com.syrino.android.extensions.ViewKt.resolveColor;
import static com.syrino.android.extensions.ViewKt.resolveDimen;
import static com.syrino.android.extensions.ViewKt.showViews;
import static com.syrino.android.extensions.ViewKt.visible;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.R;
import com.syrino.android.data.json.MemberData;
import com.syrino.android.data.json.SearchResultData;
import com.syrino.android.data.models.User;
import com.syrino.android.features.carousel.data.DiscoveryGroup;
import com.syrino.android.ui.views.AsyncShapeableImageView;
import com.syrino.android.ui.views.CustomTextView;

import java.util.List;

public class DiscoveryMembersAdapter extends RecyclerView.Adapter<DiscoveryMembersAdapter.ViewHolder>
{
    /**
     * -1 means no member is selected; the click handler keeps at most one position selected at a
     * time.
     */
    public int      selectedPosition = -1;
    public DiscoveryGroup   group;
    /**
     * Raw list taken from the group; entries are cast to SearchResultData when bound.
     */
    public List items;

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public final LinearLayout       nameLayout;
        public final CustomTextView     nameTextView;
        public final AsyncShapeableImageView avatarImageview;
        public final ImageView          moreButton;
        public final RelativeLayout followLayout;

        public ViewHolder(View view)
        {
            super(view);
            nameLayout = view.findViewById(R.id.ll_show_name);
            nameTextView = view.findViewById(R.id.discovery_item_name);
            avatarImageview = view.findViewById(R.id.avatar_iv);
            moreButton = view.findViewById(R.id.iv_more);
            followLayout = view.findViewById(R.id.rl_follow_btn);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        View view = LayoutInflater.from(viewGroup.getContext())
                                  .inflate(R.layout.item_discovery_member, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // When the group has more, the last slot is the more button. For example, four items with
        // hasMore give five slots, and position 4 shows only the button and skips all member
        // binding.
        if (group.hasMore() && position == getItemCount() - 1) { // More button
            visible(holder.moreButton);
            hideViews(holder.avatarImageview, holder.nameLayout);

            holder.moreButton.setOnClickListener(v -> {
            });

            return;
        }

        // Margins are reset on every bind: only the last slot gets a right margin and the others
        // get zero, so a recycled view drops a margin from its former position. When hasMore is
        // true the last slot has already returned above, so this margin lands on a member only
        // when the list has no more button.
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        int rightMargin = (position == getItemCount() - 1) ? resolveDimen(holder.itemView, 2131166211) : 0;
        params.setMargins(0, 0, rightMargin, 0);
        holder.itemView.setLayoutParams(params);


        showViews(holder.avatarImageview, holder.nameLayout);
        gone(holder.moreButton);

        // Each item must be a SearchResultData with a non-null user, since its fields are read
        // without checks.
        MemberData memberData = ((SearchResultData) items.get(position)).user;

        holder.nameTextView.setText(memberData.getFullName());
        holder.avatarImageview.load(memberData.avatarUrl, true);
        holder.avatarImageview.setBorderEnabled(true);
        holder.avatarImageview.setBorderColor(resolveColor(holder.itemView,
                                                           R.color.navigation_others_hover_matte));

        // Follow state comes from the signed-in user. Their own entry hides the follow control and
        // the avatar border. A followed member gets a border and a check icon, and anyone else
        // gets no border and a plus icon, both on the same success-colored circle.
        User currentUser = User.current();

        View followLayout = holder.followLayout;
        CustomTextView followIconTextView = followLayout.findViewById(R.id.follow_icon);

        if(currentUser.getId() == memberData.id){
            holder.avatarImageview.setBorderWidth(0);
            followLayout.setVisibility(View.GONE);
        } else {
            followLayout.setVisibility(View.VISIBLE);
            if(currentUser.hasFollowedMember(memberData.id)) {
                holder.avatarImageview.setBorderWidth(resolveDimen(holder.itemView,
                                                                   2131166424));
                followLayout.setBackgroundResource(R.drawable.drawable_circle);
                paintBackground(followLayout, R.color.mn_success);
                followIconTextView.setTextRes(R.string.icon_check_thin);
                followIconTextView.setTextColorRes(R.color.text_color);
            } else {
                holder.avatarImageview.setBorderWidth(0);
                followLayout.setBackgroundResource(R.drawable.drawable_circle);
                paintBackground(followLayout, R.color.mn_success);
                followIconTextView.setTextRes(R.string.icon_plus);
                followIconTextView.setTextColorRes(R.color.text_color);
            }
        }

        followLayout.setOnClickListener(v -> {
        });

        // The name row was shown above together with the avatar and is hidden again here unless
        // this position is the selected one.
        if (selectedPosition == position) {
            visible(holder.nameLayout);
        } else {
            gone(holder.nameLayout);
        }

        // A tap rebinds the previously selected row, toggles the selection, then rebinds the new
        // selection. Tapping the selected member clears the selection to -1, while tapping another
        // member moves it there. The position used is the one captured at bind time.
        holder.itemView.setOnClickListener(v -> {
            notifyItemChanged(selectedPosition);
            selectedPosition = (selectedPosition == position) ? -1 : position;
            notifyItemChanged(selectedPosition);
        });
    }

    @Override
    public int getItemCount()
    {
        // Zero rows until updateModels has received a non-null group.
        if (group == null) {
            return 0;
        }

        return group.hasMore()
               ? items.size() + 1
               : items.size();
    }

    public void updateModels(DiscoveryGroup group)
    {
        // A null group is ignored, keeping the previous group and items.
        if (group == null) {
            return;
        }

        items = group.getItems();
        this.group = group;
    }
}
