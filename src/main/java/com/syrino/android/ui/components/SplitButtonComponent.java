/*
 * Renders two action buttons and a divider, taking the button texts from a SplitButtonModel and
 * their look from two settings stored on the component. Layout setup detaches the root's click
 * listener and attaches a JoinDialogAction with index 0 to the left button and index 1 to the
 * right. Populate sets the texts. Render applies the style chosen with setStyle and, for STANDARD,
 * a color that resolveButtonColor picks from colorStyle. The chained setters only store values, so
 * they take effect the next time the render step runs.
 */
package com.syrino.android.ui.components;

import android.view.View;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.ui.components.todo.base.BaseComponent;
import com.syrino.android.ui.views.CustomTextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import bindings.JoinDialogAction;

public class SplitButtonComponent extends BaseComponent<SplitButtonComponent, SplitButtonModel>
{
    /**
     * Defaults to 0, which is Style.TEXT.
     */
    public @Style int style;
    public ColorStyle colorStyle;

    /**
     * SOURCE retention makes this int set a compile-time marker only; it does not exist at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style
    {
        int TEXT = 0;
        int STANDARD = 1;
    }


    public MNConsumer<SplitButtonComponent> leftButtonClickListener;

    public MNConsumer<SplitButtonComponent> rightButtonClickListener;

    @BindView(R.id.mission_left_action_button) CustomTextView mLeftActionButton;
    @BindView(R.id.mission_right_action_button) CustomTextView mRightActionButton;
    @BindView(R.id.split_button_divider) View mDivider;
    public final SplitButtonModel model;

    public SplitButtonComponent(SplitButtonModel model)
    {
        super(model);
        this.model = model;
    }

    @Override public void onInitializeLayout( View rootView )
    {
        detachRootViewClickListener();

        // The indexes 0 and 1 tell the shared action type whether it is handling the left or the
        // right button.
        mLeftActionButton.setOnClickListener(new JoinDialogAction(this, 0));
        mRightActionButton.setOnClickListener(new JoinDialogAction(this, 1));
    }

    @Override public void onPopulateView()
    {
        SplitButtonModel m = model;
        mLeftActionButton.setText( m.getLeftActionText() );
        mRightActionButton.setText( m.getRightActionText() );
    }

    @Override public void onRenderLayout()
    {
        // A style value other than TEXT or STANDARD matches no case and leaves the buttons as they
        // are.
        switch(style){
            case Style.TEXT:
                ViewKt.visible(mDivider);
                mDivider.setBackgroundResource(2131099697);
                mLeftActionButton.setBackground(null);
                mLeftActionButton.setTextAppearance(R.style.LargeButtonTextStyle_Secondary);
                mLeftActionButton.setTextColorRes(R.color.gray3);

                mRightActionButton.setBackground(null);
                mRightActionButton.setTextAppearance(R.style.LargeButtonTextStyle_Secondary);
                mRightActionButton.setTextColorRes(R.color.blue2);
                break;

            case Style.STANDARD:
                // STANDARD outlines the left button (transparent fill, with stroke and text in the
                // button color) and fills the right button with the button color.
                ViewKt.gone(mDivider);
                ColorPainter.paintBackground(mLeftActionButton, R.color.transparent);
                ColorPainter.paintBackgroundStroke(mLeftActionButton, 2131166313, resolveButtonColor());
                mLeftActionButton.setTextColor(resolveButtonColor());

                ColorPainter.paintBackground(mRightActionButton, resolveButtonColor());
                ColorPainter.paintBackgroundStroke(mRightActionButton, 2131166313, resolveButtonColor());
                mRightActionButton.setTextColor(resolveButtonColor());
                break;
        }
    }



    @Override public int getLayoutResource()
    {
        return R.layout.split_button_component;
    }

    public SplitButtonComponent setStyle(@Style int style)
    {
        this.style = style;
        return this;
    }

    public SplitButtonComponent setColorStyle(ColorStyle colorStyle)
    {
        this.colorStyle = colorStyle;
        return this;
    }

    public SplitButtonComponent setLeftButtonClickListener(MNConsumer<SplitButtonComponent> leftButtonClickListener)
    {
        this.leftButtonClickListener = leftButtonClickListener;
        return this;
    }

    public SplitButtonComponent setRightButtonClickListener(MNConsumer<SplitButtonComponent> rightButtonClickListener)
    {
        this.rightButtonClickListener = rightButtonClickListener;
        return this;
    }

    /**
     * SPACE takes the color from the theme context, while COMMUNITY and any other value use the
     * current network's theme. colorStyle starts as null, and a Java switch on a null enum throws
     * NullPointerException, so colorStyle must be set before a STANDARD render.
     */
    public final MNColor resolveButtonColor()
    {
        switch(colorStyle)
        {
            case SPACE:
                return getThemeContext().getButtonColor();
            case COMMUNITY:
            default:
                return Network.current().getTheme().getButtonColor();
        }
    }


    public enum ColorStyle
    {
        COMMUNITY, SPACE
    }
}
