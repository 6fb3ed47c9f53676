/*
 * Builds divider rows from a DividerModel. The factory methods choose a row height, a line width
 * and an optional colored line, and onPopulateView turns that model into layout params on the root
 * view and the inner line view. A row is sized either by layout weight, with its height forced to
 * 0, or by a fixed height resolved from a dimension resource. The line uses the model's width and
 * is shown only when the model carries a thickness. Separators make the line as thick as the row,
 * so the color fills it, while line dividers give the line its own thickness.
 */
package com.syrino.android.ui.components;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.models.dimensions.MNDimen;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.ui.components.todo.base.BaseComponent;

public class DividerComponent extends BaseComponent<DividerComponent, DividerModel>
{

    /**
     * Inner line view. Its layout params are cast to FrameLayout.LayoutParams below, so its parent
     * in divider_component must supply that params type.
     */
    @BindView(R.id.divider_line) View mLine;
    public final DividerModel model;

    public static DividerComponent lineDivider(MNColor lineColor)
    {
        return lineDivider(lineColor, false);
    }

    public static DividerComponent separator(MNColor backgroundColor)
    {
        return separator(R.dimen.divider_model_separator_default_height, backgroundColor);
    }

    /**
     * Example: lineDivider(color, false) gives a row of the line default height, a line of
     * DEFAULT_WIDTH, and a line thickness taken from the separator default height resource.
     */
    public static DividerComponent lineDivider(MNColor lineColor, Boolean isFullWidth)
    {
        MNDimen width = DividerModel.getFullWidthOrDefault(isFullWidth);
        return new DividerComponent(new DividerModel().setHeight(R.dimen.divider_model_line_default_height).setWidth(width).showLine(lineColor));
    }

    public static DividerComponent separator(MNColor backgroundColor, boolean isMatchParent)
    {
        return separator(R.dimen.divider_model_separator_default_height, backgroundColor, isMatchParent);
    }

    public static DividerComponent separator(int height, MNColor backgroundColor)
    {
        return separator(height, backgroundColor, true);
    }

    /**
     * The height resource is also used as the line thickness, so the colored line fills the whole
     * row. separator(color) reaches this method with isMatchParent true through the two-argument
     * int overload.
     */
    public static DividerComponent separator(int height, MNColor backgroundColor, boolean isMatchParent)
    {
        MNDimen width = DividerModel.getFullWidthOrDefault(isMatchParent);
        return new DividerComponent(new DividerModel().setHeight(height).setWidth(width).showLine(height, backgroundColor));
    }

    public DividerComponent(DividerModel model)
    {
        super(model);
        this.model = model;
    }

    public static DividerComponent lineDividerDefaultBg()
    {
        return lineDivider(MNColor.Companion.getBorderColor());
    }

    public static DividerComponent lineDividerDefaultBgFull()
    {
        return lineDivider(MNColor.Companion.getBorderColor(), true);
    }

    /**
     * No line thickness is set, so hasLine is false and the line view is hidden; only the row
     * height is applied.
     */
    public static DividerComponent spaceDivider(int height)
    {
        return new DividerComponent(new DividerModel().setHeight(height));
    }

    public static DividerComponent spaceDivider10dp()
    {
        return spaceDivider(2131166211);
    }

    public static DividerComponent spaceDivider20dp()
    {
        return spaceDivider(2131166324);
    }

    public static DividerComponent spaceDivider40dp()
    {
        return spaceDivider(R.dimen.divider_model_separator_default_height_40);
    }

    public static DividerComponent spaceDividerFullWeight()
    {
        return spaceDividerWithWeight(1f);
    }

    /**
     * The model still has DEFAULT_HEIGHT, but onPopulateView checks weight first, so the weight
     * applies and the height becomes 0.
     */
    public static DividerComponent spaceDividerWithWeight(float weight)
    {
        return new DividerComponent(new DividerModel().setWeight(weight));
    }

    @Override public void onInitializeLayout( View rootView ) { }

    @Override public void onPopulateView() {
        DividerModel m = model;

        // Weight takes precedence, and height 0 lets the parent's weight share out the space. If
        // there is neither a weight nor a height, the root's params are left unchanged.
        if(m.hasWeight()){
            ViewKt.setLayoutParamsWeight( getRootView(),getModel().getWeight() );
            ViewKt.setLayoutParamsHeight( getRootView(),0 );
        }else if( getModel().hasHeight() ){
            // Weight is reset to 0 so that a weight already in the params does not stretch the
            // fixed height.
            ViewKt.setLayoutParamsWeight( getRootView(),0f );
            ViewKt.setLayoutParamsHeight( getRootView(),m.getHeight().get(this) );
        }

        // Width is applied to the line view, not the row, and keeps the line's current height. The
        // line branch below sets the line's height separately through its params.
        int width = m.getWidth().get(this);
        ViewKt.alterViewDimensions(mLine,width,mLine.getHeight());

        if(m.hasLine()){
            ViewKt.visible(mLine);

            ViewKt.setBackgroundColor(mLine,m.getLineColor());
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLine.getLayoutParams();
            // lineThickness holds a dimension resource id, which is resolved to pixels here.
            params.height = resolveDimen(m.getLineThickness());
            mLine.setLayoutParams(params);
        }else{
            ViewKt.gone(mLine);
        }
    }

    @Override public void onRenderLayout() { }


    @Override public int getLayoutResource() { return R.layout.divider_component; }

}
