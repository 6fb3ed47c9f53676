/*
 * Carries a button's title, optional icon with its size, and the button size, set through chained
 * setters that each return the same model. The defaults are an empty title, no icon,
 * IconSize.SIZE_16 and ButtonSize.LARGE. hasIconRes treats 0 as no icon, and hasTitle depends on
 * the title's isNotBlank.
 */
package com.syrino.android.ui.components;

import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.data.constants.IconSize;
import com.syrino.android.models.view.ButtonSize;
import com.syrino.android.ui.components.todo.base.BaseComponentModel;

public class LegacyButtonModel extends BaseComponentModel<LegacyButtonModel>
{
    public MNString title = MNString.EMPTY;
    public int iconRes = 0;
    public IconSize iconSize = IconSize.SIZE_16;
    public ButtonSize size = ButtonSize.LARGE;

    public LegacyButtonModel setTitle( MNString title )
    {
        this.title = title;
        return this;
    }

    /**
     * A raw string is wrapped with fromString, while the int overload below treats its argument as
     * a string resource id.
     */
    public LegacyButtonModel setTitle( String title )
    {
        this.title = MNString.fromString(title);
        return this;
    }

    public LegacyButtonModel setTitle( int title )
    {
        this.title = MNString.fromStringRes(title);
        return this;
    }

    public LegacyButtonModel setIconRes( int iconRes )
    {
        this.iconRes = iconRes;
        return this;
    }

    public LegacyButtonModel setIconSize( IconSize iconSize )
    {
        this.iconSize = iconSize;
        return this;
    }

    public LegacyButtonModel setSize( ButtonSize size )
    {
        this.size = size;
        return this;
    }

    public int getIconRes()
    {
        return iconRes;
    }

    public IconSize getIconSize()
    {
        return iconSize;
    }

    public ButtonSize getSize()
    {
        return size;
    }

    public MNString getTitle()
    {
        return title;
    }

    /**
     * 0 is never a valid Android resource id, so here it marks the absence of an icon.
     */
    public boolean hasIconRes()
    {
        return iconRes != 0;
    }

    public boolean hasTitle()
    {
        return title.isNotBlank();
    }
}
