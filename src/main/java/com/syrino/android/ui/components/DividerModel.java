/*
 * Holds divider settings through chained setters: row height and line width as MNDimen values, an
 * optional layout weight, and an optional line made of a thickness resource id and a color. The
 * has-methods tell DividerComponent which settings apply. A line exists only once showLine or
 * showLineThemeHeaderColor has set a thickness. A weight counts only when it is non-null and not
 * negative.
 */
package com.syrino.android.ui.components;

import com.syrino.android.R;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.models.dimensions.MNDimen;
import com.syrino.android.features.theme.data.ThemeData;
import com.syrino.android.ui.components.todo.base.BaseComponentModel;

public class DividerModel extends BaseComponentModel<DividerModel>
{
    public static final MNDimen DEFAULT_WIDTH = MNDimen.fromDimensionRes(R.dimen.divider_model_line_default_width);
    public static final MNDimen DEFAULT_HEIGHT = MNDimen.fromDimensionRes(2131166435);

    public MNDimen height = DEFAULT_HEIGHT;
    public MNDimen width  = DEFAULT_WIDTH;

    /**
     * Null means no weight. getWeight unboxes this value, so call it only after hasWeight returns
     * true.
     */
    public Float weight = null;
    public MNColor lineColor     = MNColor.Companion.getEMPTY();
    /**
     * A dimension resource id, not pixels. It stays null until a show-line method runs, and
     * hasLine tests exactly that.
     */
    public Integer lineThickness = null;

    public DividerModel setHeight( int height )
    {
        this.height = MNDimen.fromDimensionRes(height);
        return this;
    }

    public DividerModel setWidth( int width )
    {
        this.width = MNDimen.fromDimensionRes(width);
        return this;
    }

    public DividerModel setWidth( MNDimen width )
    {
        this.width = width;
        return this;
    }

    public DividerModel setWeight( float weight ) {
        this.weight = weight;
        return this;
    }

    public DividerModel showLineThemeHeaderColor( int lineThickness, ThemeData themeData )
    {
        this.lineThickness = lineThickness;
        this.lineColor = themeData.getHeaderColor();
        return this;
    }

    public DividerModel showLine( MNColor lineColor )
    {
        return showLine( R.dimen.divider_model_separator_default_height, lineColor);
    }

    public DividerModel showLine( int lineThickness, MNColor lineColor )
    {
        this.lineThickness = lineThickness;
        this.lineColor = lineColor;
        return this;
    }

    public MNDimen getHeight()
    {
        return height;
    }

    public MNColor getLineColor()
    {
        return lineColor;
    }

    public int getLineThickness()
    {
        return lineThickness;
    }

    public float getWeight() { return weight;}

    public MNDimen getWidth()
    {
        return width;
    }

    public boolean hasHeight()
    {
        return height.isNotEmpty();
    }

    public boolean hasLine()
    {
        return lineThickness != null;
    }

    public boolean hasWeight() { return weight != null && weight >= 0 ; }

    public boolean hasWidth()
    {
        return width.isNotEmpty();
    }


    /**
     * true yields MATCH_PARENT and false yields the default line-width resource. Both the
     * lineDivider and separator factories in DividerComponent use this.
     */
    public static MNDimen getFullWidthOrDefault( boolean isFullWidth )
    {
        return isFullWidth ? MNDimen.MATCH_PARENT : DEFAULT_WIDTH;
    }
}
