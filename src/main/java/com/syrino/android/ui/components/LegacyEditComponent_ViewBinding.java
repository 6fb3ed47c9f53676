/*
 * Connects LegacyEditComponent's nine view fields to the views with matching ids in an inflated
 * layout, checking each view's type, and unbind later clears them. The constructor must receive a
 * root that contains every id, because each lookup fails on a missing or wrongly typed view. The
 * bound fields are the two icons, the floating label with its title and badge, the hint, the input
 * field, its limit text and the error text.
 */
package com.syrino.android.ui.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.CustomTextView;

public final class LegacyEditComponent_ViewBinding implements Unbinder {
  public LegacyEditComponent target;

  public LegacyEditComponent_ViewBinding(LegacyEditComponent target, View source) {
    this.target = target;

    target.leftIcon = Utils.findRequiredViewAsType(source, R.id.edit_component_left_icon, "field 'leftIcon'", ImageView.class);
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.edit_component_right_icon, "field 'rightIcon'", ImageView.class);
    target.floatLayout = Utils.findRequiredViewAsType(source, R.id.edit_component_float_label_layout, "field 'floatLayout'", LinearLayout.class);
    target.titleFloatText = Utils.findRequiredViewAsType(source, R.id.edit_component_float_title, "field 'titleFloatText'", CustomTextView.class);
    target.badgeFloat = Utils.findRequiredViewAsType(source, R.id.edit_component_float_badge, "field 'badgeFloat'", BadgeView.class);
    target.hintText = Utils.findRequiredViewAsType(source, R.id.edit_component_hint_text, "field 'hintText'", CustomTextView.class);
    target.inputEditText = Utils.findRequiredViewAsType(source, R.id.edit_component_input_edit_text, "field 'inputEditText'", CustomEditText.class);
    target.inputLimit = Utils.findRequiredViewAsType(source, R.id.edit_component_input_limit, "field 'inputLimit'", CustomTextView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.edit_component_error_text, "field 'errorText'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    LegacyEditComponent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the null check and throw. The nulls below
    // release the component's references to its views.
    this.target = null;

    target.leftIcon = null;
    target.rightIcon = null;
    target.floatLayout = null;
    target.titleFloatText = null;
    target.badgeFloat = null;
    target.hintText = null;
    target.inputEditText = null;
    target.inputLimit = null;
    target.errorText = null;
  }
}
