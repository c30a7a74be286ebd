/*
 * Binds price_view_layout, whose views are inflated straight into a caller-supplied parent rather
 * than under a root of their own, so the parent itself serves as the root. The only inflate
 * overload therefore requires a parent, inflates into it and binds that parent. bind then finds
 * the four CustomTextViews by id and throws on the first one that is absent.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class PriceViewLayoutBinding implements ViewBinding {
  /**
   * When this holder is built through inflate, this is the caller's parent, not a view created
   * from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomTextView bottomLabel;

  @NonNull
  public final CustomTextView priceAmount;

  @NonNull
  public final CustomTextView startingAtText;

  @NonNull
  public final CustomTextView tokenRequiredText;

  private PriceViewLayoutBinding(@NonNull View rootView, @NonNull CustomTextView bottomLabel, @NonNull CustomTextView priceAmount, @NonNull CustomTextView startingAtText, @NonNull CustomTextView tokenRequiredText) {
    this.rootView = rootView;
    this.bottomLabel = bottomLabel;
    this.priceAmount = priceAmount;
    this.startingAtText = startingAtText;
    this.tokenRequiredText = tokenRequiredText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The explicit check is needed because the @NonNull annotation does not stop a null at
    // runtime; it fails fast with the message parent before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated children to parent, so there is no
    // attachToParent choice; each call adds another copy of the views.
    inflater.inflate(R.layout.price_view_layout, parent);
    // Binding the parent means the lookups below search the parent's whole subtree, including any
    // other children it already had.
    return bind(parent);
  }

  @NonNull
  public static PriceViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_label;
      CustomTextView bottomLabel = ViewBindings.findChildViewById(rootView, id);
      if (bottomLabel == null) {
        break missingId;
      }

      id = R.id.price_amount;
      CustomTextView priceAmount = ViewBindings.findChildViewById(rootView, id);
      if (priceAmount == null) {
        break missingId;
      }

      id = R.id.starting_at_text;
      CustomTextView startingAtText = ViewBindings.findChildViewById(rootView, id);
      if (startingAtText == null) {
        break missingId;
      }

      id = R.id.token_required_text;
      CustomTextView tokenRequiredText = ViewBindings.findChildViewById(rootView, id);
      if (tokenRequiredText == null) {
        break missingId;
      }

      // No cast is needed, since rootView is stored as a plain View.
      return new PriceViewLayoutBinding(rootView, bottomLabel, priceAmount, startingAtText, tokenRequiredText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
