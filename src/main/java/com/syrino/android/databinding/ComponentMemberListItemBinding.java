/*
 * Gives typed access to the member list row, whose LinearLayout root has thirteen named children.
 * Among them are a nested attribution binding, a ProgressBar, a ProgressCircleView, text and image
 * views, and follow and chat controls. inflate builds R.layout.component_member_list_item, and
 * bind resolves the children in declaration order, stopping with a NullPointerException that names
 * the first ID it cannot find. The nested attribution binding is built in the middle of that
 * sequence, so its own bind runs before the later lookups here.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.ProgressCircleView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentMemberListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Holds the included attribution layout as its own binding; its children are reached through
   * this field rather than through fields of this class.
   */
  @NonNull
  public final ComponentAttributionBinding memberAttribution;

  @NonNull
  public final ImageView moreButton;

  /**
   * A plain ProgressBar, distinct from courseProgress, which is a ProgressCircleView under its own
   * ID.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final CustomTextView bioTextview;

  @NonNull
  public final ProgressCircleView courseProgress;

  @NonNull
  public final CustomTextView progressTextview;

  @NonNull
  public final ImageView locationImageview;

  @NonNull
  public final CustomTextView locationTextview;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final CustomTextView followButton;

  @NonNull
  public final CustomTextView chatButton;

  /**
   * Fourteen arguments: the root plus the thirteen children, in the same order as the lookups in
   * bind.
   */
  private ComponentMemberListItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull ComponentAttributionBinding memberAttribution, @NonNull ImageView moreButton, @NonNull ProgressBar progressBar, @NonNull LinearLayout detailLayout, @NonNull CustomTextView bioTextview, @NonNull ProgressCircleView courseProgress, @NonNull CustomTextView progressTextview, @NonNull ImageView locationImageview, @NonNull CustomTextView locationTextview, @NonNull LinearLayout buttonsLayout, @NonNull CustomTextView followButton, @NonNull CustomTextView chatButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.memberAttribution = memberAttribution;
    this.moreButton = moreButton;
    this.progressBar = progressBar;
    this.detailLayout = detailLayout;
    this.bioTextview = bioTextview;
    this.courseProgress = courseProgress;
    this.progressTextview = progressTextview;
    this.locationImageview = locationImageview;
    this.locationTextview = locationTextview;
    this.buttonsLayout = buttonsLayout;
    this.followButton = followButton;
    this.chatButton = chatButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentMemberListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentMemberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the row layout parameters from that parent
    // without adding it; a true attachToParent then adds it via addView and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.component_member_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentMemberListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.member_attribution;
      // Fetched as a plain View because the included layout is wrapped by its own binding, not by
      // a view class.
      View memberAttributionView = ViewBindings.findChildViewById(rootView, id);
      if (memberAttributionView == null) {
        break missingId;
      }
      // Any exception from ComponentAttributionBinding.bind propagates from here, before the
      // remaining eleven lookups run.
      ComponentAttributionBinding memberAttribution = ComponentAttributionBinding.bind(memberAttributionView);

      id = R.id.more_button;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.detail_layout;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.bio_textview;
      CustomTextView bioTextview = ViewBindings.findChildViewById(rootView, id);
      if (bioTextview == null) {
        break missingId;
      }

      id = R.id.course_progress;
      // The generic lookup casts to ProgressCircleView on assignment; a view of another class
      // under course_progress throws ClassCastException rather than reaching the missing-ID throw.
      ProgressCircleView courseProgress = ViewBindings.findChildViewById(rootView, id);
      if (courseProgress == null) {
        break missingId;
      }

      id = R.id.progress_textview;
      CustomTextView progressTextview = ViewBindings.findChildViewById(rootView, id);
      if (progressTextview == null) {
        break missingId;
      }

      id = R.id.location_imageview;
      ImageView locationImageview = ViewBindings.findChildViewById(rootView, id);
      if (locationImageview == null) {
        break missingId;
      }

      id = R.id.location_textview;
      CustomTextView locationTextview = ViewBindings.findChildViewById(rootView, id);
      if (locationTextview == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.follow_button;
      CustomTextView followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.chat_button;
      CustomTextView chatButton = ViewBindings.findChildViewById(rootView, id);
      if (chatButton == null) {
        break missingId;
      }

      // Only reached when all thirteen lookups succeed; the root must be a LinearLayout for the
      // cast to pass.
      return new ComponentMemberListItemBinding((LinearLayout) rootView, contentLayout, memberAttribution, moreButton, progressBar, detailLayout, bioTextview, courseProgress, progressTextview, locationImageview, locationTextview, buttonsLayout, followButton, chatButton);
    }
    // Example: with location_textview absent, the first nine lookups pass, id is
    // R.id.location_textview, and the message names that resource; buttons_layout and the views
    // after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
