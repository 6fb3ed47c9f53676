/*
 * Shows an optional title and an optional avatar from a ShotgunTitleModel. Each view's visibility
 * follows the model's has-check, and its content is set only when that check passes.
 */
package com.syrino.android.ui.components;

import android.view.View;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.data.constants.Elevation;
import com.syrino.android.data.constants.ImageScale;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.models.utils.images.ImgUtil;
import com.syrino.android.ui.components.todo.base.BaseComponent;
import com.syrino.android.ui.views.AsyncShapeableImageView;
import com.syrino.android.ui.views.CustomTextView;

public class ShotgunTitleComponent extends BaseComponent<ShotgunTitleComponent, ShotgunTitleModel>
{

    @BindView(R.id.event_avatar) AsyncShapeableImageView mImageView;
    @BindView(2131363544) CustomTextView mTitleTextView;
    /**
     * The same model passed to the base constructor, kept here as a typed reference for
     * onPopulateView.
     */
    public final ShotgunTitleModel model;

    public ShotgunTitleComponent(ShotgunTitleModel model)
    {
        super(model);
        this.model = model;
    }

    @Override public void onInitializeLayout( View rootView ) { }

    @Override public void onPopulateView()
    {
        ShotgunTitleModel model = this.model;

        ViewKt.visible(mTitleTextView,model.hasTitleText());
        if(model.hasTitleText()) mTitleTextView.setText(model.getTitleText());

        ViewKt.visible(mImageView,model.hasAvatar());
        // The avatar dimension is resolved once and used for both width and height, so the image
        // path requests a square crop at that size. The view also gets low elevation.
        if(model.hasAvatar())
        {
            int size = resolveDimen(R.dimen.shadow_avatar);
            mImageView.load(ImgUtil.generateImagePath(model.getAvatarUrl(), size, size, ImageScale.CROP));
            ViewKt.setElevation(mImageView,Elevation.LOW_ELEVATION);
        }

    }

    @Override public void onRenderLayout()
    {

    }

    @Override public int getLayoutResource() { return R.layout.view_shotgun_title; }

}
