/*
 * Binds the component_space_header layout. It exposes a banner image and its frame, an avatars
 * view, a title, three views of any class (join, viewers and video) and a visibility disclaimer
 * with its own layout, all under a LinearLayout root. inflate creates the views, and bind resolves
 * all nine children in a fixed order. bind constructs the binding only when every lookup succeeds.
 * The first missing child, in that order, is the one named in the thrown exception.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.CustomTextView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentSpaceHeaderBinding implements ViewBinding {
  /**
   * The LinearLayout root returned by getRoot; bind's cast enforces that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as AsyncRoundedImageView, so the view under brand_banner must be that class or a
   * subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AsyncRoundedImageView brandBanner;

  @NonNull
  public final FrameLayout brandBannerLayout;

  /**
   * header_avatars, live_space_join, live_space_viewers and live_video are typed only as View. Any
   * class is accepted there, and callers must cast to reach members specific to a subclass.
   */
  @NonNull
  public final View headerAvatars;

  @NonNull
  public final CustomTextView headerTitle;

  @NonNull
  public final View liveSpaceJoin;

  @NonNull
  public final View liveSpaceViewers;

  @NonNull
  public final View liveVideo;

  @NonNull
  public final CustomTextView visibilityDisclaimer;

  /**
   * The layout that holds the disclaimer; it is looked up separately from visibilityDisclaimer and
   * is not its parent by reference here.
   */
  @NonNull
  public final LinearLayout visibilityDisclaimerLayout;

  /**
   * The argument list follows bind's lookup order exactly; reordering one side without the other
   * would assign views to the wrong fields of the same type.
   */
  private ComponentSpaceHeaderBinding(@NonNull LinearLayout rootView, @NonNull AsyncRoundedImageView brandBanner, @NonNull FrameLayout brandBannerLayout, @NonNull View headerAvatars, @NonNull CustomTextView headerTitle, @NonNull View liveSpaceJoin, @NonNull View liveSpaceViewers, @NonNull View liveVideo, @NonNull CustomTextView visibilityDisclaimer, @NonNull LinearLayout visibilityDisclaimerLayout) {
    this.rootView = rootView;
    this.brandBanner = brandBanner;
    this.brandBannerLayout = brandBannerLayout;
    this.headerAvatars = headerAvatars;
    this.headerTitle = headerTitle;
    this.liveSpaceJoin = liveSpaceJoin;
    this.liveSpaceViewers = liveSpaceViewers;
    this.liveVideo = liveVideo;
    this.visibilityDisclaimer = visibilityDisclaimer;
    this.visibilityDisclaimerLayout = visibilityDisclaimerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSpaceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSpaceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the header root, and attach stays false so that
    // inflate returns that root.
    View root = inflater.inflate(R.layout.component_space_header, parent, false);
    // Attaching with a null parent fails at addView, so a true flag needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSpaceHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run from brand_banner to visibility_disclaimer_layout. A null result breaks
    // with id still set, so, for example, a layout missing live_video and visibility_disclaimer
    // reports live_video.
    missingId: {
      id = R.id.brand_banner;
      AsyncRoundedImageView brandBanner = ViewBindings.findChildViewById(rootView, id);
      if (brandBanner == null) {
        break missingId;
      }

      id = R.id.brand_banner_layout;
      FrameLayout brandBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (brandBannerLayout == null) {
        break missingId;
      }

      id = R.id.header_avatars;
      View headerAvatars = ViewBindings.findChildViewById(rootView, id);
      if (headerAvatars == null) {
        break missingId;
      }

      id = R.id.header_title;
      CustomTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.live_space_join;
      View liveSpaceJoin = ViewBindings.findChildViewById(rootView, id);
      if (liveSpaceJoin == null) {
        break missingId;
      }

      id = R.id.live_space_viewers;
      View liveSpaceViewers = ViewBindings.findChildViewById(rootView, id);
      if (liveSpaceViewers == null) {
        break missingId;
      }

      id = R.id.live_video;
      // The three lookups before and including this one accept any view class, so for these ids
      // only a missing view, never a class mismatch, ends binding.
      View liveVideo = ViewBindings.findChildViewById(rootView, id);
      if (liveVideo == null) {
        break missingId;
      }

      id = R.id.visibility_disclaimer;
      CustomTextView visibilityDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (visibilityDisclaimer == null) {
        break missingId;
      }

      // The last check; it is reported only when all eight lookups before it succeeded.
      id = R.id.visibility_disclaimer_layout;
      LinearLayout visibilityDisclaimerLayout = ViewBindings.findChildViewById(rootView, id);
      if (visibilityDisclaimerLayout == null) {
        break missingId;
      }

      return new ComponentSpaceHeaderBinding((LinearLayout) rootView, brandBanner, brandBannerLayout, headerAvatars, headerTitle, liveSpaceJoin, liveSpaceViewers, liveVideo, visibilityDisclaimer, visibilityDisclaimerLayout);
    }
    // The resource name of the failing id becomes part of the message, so the error names the
    // missing view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
