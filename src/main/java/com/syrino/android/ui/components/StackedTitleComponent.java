/*
 * Shows a title and a subtitle from a StackedTitleModel. Each view is filled when the model has a
 * value for it and hidden otherwise.
 */
package com.syrino.android.ui.components;

import android.view.View;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.ui.components.todo.base.BaseComponent;
import com.syrino.android.ui.views.CustomTextView;

public class StackedTitleComponent extends BaseComponent<StackedTitleComponent, StackedTitleModel>
{

    @BindView(R.id.title)     CustomTextView mTitleView;
    @BindView(R.id.sub_title) CustomTextView mSubTitleView;
    /**
     * Typed reference to the same model that is given to the base constructor.
     */
    public final StackedTitleModel model;

    public StackedTitleComponent(StackedTitleModel model)
    {
        super(model);
        this.model = model;
    }

    @Override public void onInitializeLayout( View rootView ) { }

    @Override public void onPopulateView()
    {
        StackedTitleModel m = model;

        // Each view is hidden with gone when it has no value, so text from an earlier populate
        // does not stay on screen. The two checks are independent, so a subtitle can appear
        // without a title.
        if(m.hasTitle())
        {
            ViewKt.visible(mTitleView);
            mTitleView.setText(m.getTitle());
        }
        else
        {
            ViewKt.gone(mTitleView);
        }

        if(m.hasSubTitle())
        {
            ViewKt.visible(mSubTitleView);
            mSubTitleView.setText(m.getSubTitle());
        }
        else
        {
            ViewKt.gone(mSubTitleView);
        }

    }

    @Override public void onRenderLayout() { }


    @Override public int getLayoutResource() { return R.layout.stacked_title_component; }

}
