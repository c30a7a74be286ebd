/*
 * Binds the views that LegacyEditComponent uses by looking up nine ids in the inflated view and
 * storing each one in the matching field. The constructor does all the lookups in one pass on the
 * UI thread.
 */
package com.syrino.android.ui.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binding for LegacyEditComponent that assigns its @BindView fields from the inflated
 * c_input_edit_text layout; ButterKnife.bind finds it by name when the component binds its view.
 */
public class LegacyEditComponent_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what marks the bindings as cleared.
   */
  public LegacyEditComponent target;

  @UiThread
  public LegacyEditComponent_ViewBinding(LegacyEditComponent target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name appears in that error message.
    target.inputEditText = Utils.findRequiredViewAsType(source, R.id.input_edit_text, "field 'inputEditText'", CustomEditText.class);
    target.hintText = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'hintText'", CustomTextView.class);
    target.titleFloatText = Utils.findRequiredViewAsType(source, R.id.title_float, "field 'titleFloatText'", CustomTextView.class);
    target.badgeFloat = Utils.findRequiredViewAsType(source, R.id.badge_float, "field 'badgeFloat'", BadgeView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", CustomTextView.class);
    target.inputLimit = Utils.findRequiredViewAsType(source, R.id.input_limit, "field 'inputLimit'", CustomTextView.class);
    target.leftIcon = Utils.findRequiredViewAsType(source, R.id.left_icon, "field 'leftIcon'", ImageView.class);
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'rightIcon'", ImageView.class);
    target.floatLayout = Utils.findRequiredViewAsType(source, R.id.float_layout, "field 'floatLayout'", LinearLayout.class);
  }

  /**
   * unbind may run only once; a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    LegacyEditComponent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only this reference is cleared; the component's view fields keep their values.
    this.target = null;
  }
}
