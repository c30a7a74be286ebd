/*
 * Gives typed access to the price row of a product list item: a divider view, a price container,
 * and left and right price texts. inflate hands the new root to bind. bind resolves the four
 * children in a fixed order and throws as soon as one is missing, so a returned holder never has a
 * null field.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ComponentProductListItemPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final CustomTextView leftPriceText;

  @NonNull
  public final CustomTextView rightPriceText;

  private ComponentProductListItemPriceBinding(@NonNull LinearLayout rootView, @NonNull View line, @NonNull LinearLayout priceLayout, @NonNull CustomTextView leftPriceText, @NonNull CustomTextView rightPriceText) {
    this.rootView = rootView;
    this.line = line;
    this.priceLayout = priceLayout;
    this.leftPriceText = leftPriceText;
    this.rightPriceText = rightPriceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentProductListItemPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentProductListItemPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attachment, if asked for, happens by hand
    // through addView below.
    View root = inflater.inflate(R.layout.component_product_list_item_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentProductListItemPriceBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for every missing-view case. Any break skips the
    // constructor call and falls through to the exception, with id naming the view that was not
    // found.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.price_layout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.left_price_text;
      CustomTextView leftPriceText = ViewBindings.findChildViewById(rootView, id);
      if (leftPriceText == null) {
        break missingId;
      }

      id = R.id.right_price_text;
      CustomTextView rightPriceText = ViewBindings.findChildViewById(rootView, id);
      if (rightPriceText == null) {
        break missingId;
      }

      // The root is cast without a check, so binding a view whose root is not a LinearLayout
      // throws ClassCastException here, after all four lookups have succeeded.
      return new ComponentProductListItemPriceBinding((LinearLayout) rootView, line, priceLayout, leftPriceText, rightPriceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
