/*
 * Shows a confirmation for a post in which some members were not mentioned, and reports the user's
 * choice as a Boolean result tied to a request id. showAppropriateDialog picks the presentation.
 * For exactly one member, it generates an id, prepares the current fragment to receive a result
 * under that id, and shows a dialog through MembersNotMentionedPopupKt. For any other count, it
 * pushes this fragment with the list as the "members_list" argument and returns the id from
 * showFragmentForResult. In the fragment, edit_anyway posts false and post_anyway posts true, and
 * each then navigates back.
 */
package com.syrino.android.features.content.posts.screens;

import livestream.session.logging.LivestreamUploadCallback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.app.navigation.DisableSpaceContext;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.data.constants.TitleColorStyle;
import com.syrino.android.data.json.MemberData;
import com.syrino.android.models.utils.IdFactory;
import com.syrino.android.presenters.utils.HackUtil;
import com.syrino.android.ui.components.headers.TitleComponent;
import com.syrino.android.ui.components.headers.TitleModel;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SelfBalancingTitleLayout;
import com.syrino.android.ui.views.recycler.MNRecyclerView;

import java.util.ArrayList;
import java.util.List;

import popup.MembersNotMentionedAdapter;

public class MembersNotMentionedPopup extends MBFragment implements DisableSpaceContext {

    /**
     * Filled in by ButterKnife.bind in onCreateView; they must not be used before that call.
     */
    @BindView(R.id.top_bar_layout) SelfBalancingTitleLayout mTopBarLayout;
    @BindView(R.id.title_text) CustomTextView mTitleText;
    @BindView(R.id.recycler_view) MNRecyclerView mRecyclerView;

    public static final int ZERO_VALUE = 0;
    /**
     * Raw list read from the "members_list" argument, or an empty ArrayList when the argument is
     * absent.
     */
    public List members;
    public final TitleComponent titleComponent;
    /**
     * Field initializers run before the constructor body, so titleModel already exists when the
     * constructor builds titleComponent.
     */
    public final TitleModel titleModel = TitleModel.createFor(this);

    public MembersNotMentionedPopup() {
        titleComponent = new TitleComponent(titleModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_members_not_mentioned_popup, parent, false);

        unbinder = ButterKnife.bind(this, v);
        members = getArgumentSafe("members_list", new ArrayList());
        titleModel
                .configureFor(this)
                .setColorStyle(TitleColorStyle.DEFAULT)
                .markDirty();
        titleComponent.attachToFragment(this, mTopBarLayout);
        mTitleText.setTextRes(R.string.title_members_not_mentioned);

        MNRecyclerView recyclerView = mRecyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(new MembersNotMentionedAdapter( this));
        return v;
    }

    @Override
    public boolean isPopupNavigation() {
        return true;
    }

    @Override
    public boolean canScrollUp() {
        // -1 checks whether the list can scroll toward the top, and 1 below checks toward the
        // bottom.
        return mRecyclerView.canScrollVertically(-1);
    }

    @Override
    public boolean canScrollDown() {
        return mRecyclerView.canScrollVertically(1);
    }

    @OnClick(R.id.edit_anyway)
    public void close() {
        // The result is posted under the request id before the popup is popped off the navigation
        // stack.
        MBFragment.postResult(getRequestID(),Boolean.valueOf(false));
        FragmentNavigator.handleBackPressed();
    }

    @OnClick(R.id.post_anyway)
    public void postAnyway() {
        MBFragment.postResult(getRequestID(),Boolean.valueOf(true));
        FragmentNavigator.handleBackPressed();
    }

    public static String showAppropriateDialog(ArrayList<MemberData> list) {
        // Only a list of exactly one member uses the dialog; an empty list or a list of three
        // takes the fragment path below.
        if(list.size() == 1) {
            String requestID = IdFactory.generate(MembersNotMentionedPopup.class);
            MBFragment currentFragment = FragmentNavigator.getCurrentFragment();
            // With no current fragment, nothing is prepared for the result, but the dialog is
            // still shown and the id is still returned.
            if (currentFragment != null) {
                currentFragment.prepareForFragmentResult(requestID);
            }
            MembersNotMentionedPopupKt.showDialog(list, new LivestreamUploadCallback(requestID, 6));
            return requestID;
        }
        MembersNotMentionedPopup f = new MembersNotMentionedPopup();
        HackUtil.attachFragmentArg(f,"members_list",list);
        return FragmentNavigator.showFragmentForResult(f);
    }
}
