/*
 * Binds the bullet text layout, a LinearLayout root with a text bullet, an icon bullet and a body
 * text view. All three are required. bind looks each one up under the root and throws a
 * NullPointerException naming the first absent ID, and both inflate overloads end in bind.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentBulletTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView textBullet;

  @NonNull
  public final ImageView iconBullet;

  @NonNull
  public final CustomTextView text;

  /**
   * textBullet and text are both CustomTextView, so the type system does not check their positions
   * here or in bind's call.
   */
  private ComponentBulletTextBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView textBullet, @NonNull ImageView iconBullet, @NonNull CustomTextView text) {
    this.rootView = rootView;
    this.textBullet = textBullet;
    this.iconBullet = iconBullet;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentBulletTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentBulletTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching; addView below attaches it when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.component_bullet_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentBulletTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_bullet;
      CustomTextView textBullet = ViewBindings.findChildViewById(rootView, id);
      if (textBullet == null) {
        break missingId;
      }

      id = R.id.icon_bullet;
      ImageView iconBullet = ViewBindings.findChildViewById(rootView, id);
      if (iconBullet == null) {
        break missingId;
      }

      id = R.id.text;
      CustomTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a LinearLayout for the
      // cast.
      return new ComponentBulletTextBinding((LinearLayout) rootView, textBullet, iconBullet, text);
    }
    // id still holds the ID whose lookup returned null, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
