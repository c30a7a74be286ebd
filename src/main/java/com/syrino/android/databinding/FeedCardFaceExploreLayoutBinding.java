/*
 * Binds feed_card_face_explore_layout, a RelativeLayout root with twenty-seven required children,
 * to typed fields so callers can fill the card without looking views up. Among them are eleven
 * numbered AsyncCircularImageView avatars, a set of CustomTextView labels and buttons, two
 * LinearLayout groups, a FrameLayout, an ImageView and a PulsatorLayout. Both inflate overloads
 * end in bind, which resolves the ids one by one in a fixed order, casts the root, and passes all
 * references positionally to the private constructor. A binding is either complete or not created
 * at all, because bind throws on the first absent id.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public final class FeedCardFaceExploreLayoutBinding implements ViewBinding {
  /**
   * Stored after a cast in bind, so it is known to be a RelativeLayout and getRoot can return that
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from R.id.action_button as a CustomTextView, while other bindings here read the same id
   * name as a ButtonView; each binding's type follows its own layout, and a mismatch would surface
   * as ClassCastException in bind.
   */
  @NonNull
  public final CustomTextView actionButton;

  /**
   * avatar1 through avatar11 are separate fields rather than an array, each filled from its own
   * numbered id, avatar_1 to avatar_11.
   */
  @NonNull
  public final AsyncCircularImageView avatar1;

  @NonNull
  public final AsyncCircularImageView avatar2;

  @NonNull
  public final AsyncCircularImageView avatar3;

  @NonNull
  public final AsyncCircularImageView avatar4;

  @NonNull
  public final AsyncCircularImageView avatar5;

  @NonNull
  public final AsyncCircularImageView avatar6;

  @NonNull
  public final AsyncCircularImageView avatar7;

  @NonNull
  public final AsyncCircularImageView avatar8;

  @NonNull
  public final AsyncCircularImageView avatar9;

  @NonNull
  public final AsyncCircularImageView avatar10;

  @NonNull
  public final AsyncCircularImageView avatar11;

  @NonNull
  public final CustomTextView bioTextview;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final CustomTextView faceTitleTextview;

  @NonNull
  public final CustomTextView inviteButton;

  @NonNull
  public final CustomTextView inviteDescriptionTextview;

  @NonNull
  public final LinearLayout inviteLayout;

  @NonNull
  public final CustomTextView inviteTitleTextview;

  @NonNull
  public final CustomTextView jobTextview;

  @NonNull
  public final ImageView locImageview;

  @NonNull
  public final CustomTextView locTextview;

  @NonNull
  public final CustomTextView moreCountTextview;

  /**
   * Like every field here it must exist in the layout, since bind treats none of the views as
   * optional.
   */
  @NonNull
  public final FrameLayout moreOverlay;

  @NonNull
  public final CustomTextView nameTextview;

  @NonNull
  public final PulsatorLayout pulseLayout;

  @NonNull
  public final CustomTextView seeAllButton;

  /**
   * Takes the root plus twenty-seven views in the same order as the fields; many neighbouring
   * parameters share a type, so a reordering here or in bind would still compile and silently
   * misassign views.
   */
  private FeedCardFaceExploreLayoutBinding(@NonNull RelativeLayout rootView, @NonNull CustomTextView actionButton, @NonNull AsyncCircularImageView avatar1, @NonNull AsyncCircularImageView avatar2, @NonNull AsyncCircularImageView avatar3, @NonNull AsyncCircularImageView avatar4, @NonNull AsyncCircularImageView avatar5, @NonNull AsyncCircularImageView avatar6, @NonNull AsyncCircularImageView avatar7, @NonNull AsyncCircularImageView avatar8, @NonNull AsyncCircularImageView avatar9, @NonNull AsyncCircularImageView avatar10, @NonNull AsyncCircularImageView avatar11, @NonNull CustomTextView bioTextview, @NonNull LinearLayout detailLayout, @NonNull CustomTextView faceTitleTextview, @NonNull CustomTextView inviteButton, @NonNull CustomTextView inviteDescriptionTextview, @NonNull LinearLayout inviteLayout, @NonNull CustomTextView inviteTitleTextview, @NonNull CustomTextView jobTextview, @NonNull ImageView locImageview, @NonNull CustomTextView locTextview, @NonNull CustomTextView moreCountTextview, @NonNull FrameLayout moreOverlay, @NonNull CustomTextView nameTextview, @NonNull PulsatorLayout pulseLayout, @NonNull CustomTextView seeAllButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.avatar4 = avatar4;
    this.avatar5 = avatar5;
    this.avatar6 = avatar6;
    this.avatar7 = avatar7;
    this.avatar8 = avatar8;
    this.avatar9 = avatar9;
    this.avatar10 = avatar10;
    this.avatar11 = avatar11;
    this.bioTextview = bioTextview;
    this.detailLayout = detailLayout;
    this.faceTitleTextview = faceTitleTextview;
    this.inviteButton = inviteButton;
    this.inviteDescriptionTextview = inviteDescriptionTextview;
    this.inviteLayout = inviteLayout;
    this.inviteTitleTextview = inviteTitleTextview;
    this.jobTextview = jobTextview;
    this.locImageview = locImageview;
    this.locTextview = locTextview;
    this.moreCountTextview = moreCountTextview;
    this.moreOverlay = moreOverlay;
    this.nameTextview = nameTextview;
    this.pulseLayout = pulseLayout;
    this.seeAllButton = seeAllButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedCardFaceExploreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedCardFaceExploreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent only for its layout params and returned unattached; the
    // next step adds it if requested.
    View root = inflater.inflate(R.layout.feed_card_face_explore_layout, parent, false);
    // Requesting attachment with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedCardFaceExploreLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup so a break leaves id naming the absent view; with
    // action_button and avatar_1 to avatar_4 present but avatar_5 absent, bind stops after six
    // lookups and reports avatar_5.
    missingId: {
      id = R.id.action_button;
      CustomTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The eleven avatar ids are checked in numeric order, avatar_1 through avatar_11, so the
      // lowest-numbered absent avatar is the one reported.
      id = R.id.avatar_1;
      AsyncCircularImageView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar_2;
      AsyncCircularImageView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.avatar_3;
      AsyncCircularImageView avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      id = R.id.avatar_4;
      AsyncCircularImageView avatar4 = ViewBindings.findChildViewById(rootView, id);
      if (avatar4 == null) {
        break missingId;
      }

      id = R.id.avatar_5;
      AsyncCircularImageView avatar5 = ViewBindings.findChildViewById(rootView, id);
      if (avatar5 == null) {
        break missingId;
      }

      id = R.id.avatar_6;
      AsyncCircularImageView avatar6 = ViewBindings.findChildViewById(rootView, id);
      if (avatar6 == null) {
        break missingId;
      }

      id = R.id.avatar_7;
      AsyncCircularImageView avatar7 = ViewBindings.findChildViewById(rootView, id);
      if (avatar7 == null) {
        break missingId;
      }

      id = R.id.avatar_8;
      AsyncCircularImageView avatar8 = ViewBindings.findChildViewById(rootView, id);
      if (avatar8 == null) {
        break missingId;
      }

      id = R.id.avatar_9;
      AsyncCircularImageView avatar9 = ViewBindings.findChildViewById(rootView, id);
      if (avatar9 == null) {
        break missingId;
      }

      id = R.id.avatar_10;
      AsyncCircularImageView avatar10 = ViewBindings.findChildViewById(rootView, id);
      if (avatar10 == null) {
        break missingId;
      }

      id = R.id.avatar_11;
      AsyncCircularImageView avatar11 = ViewBindings.findChildViewById(rootView, id);
      if (avatar11 == null) {
        break missingId;
      }

      id = R.id.bio_textview;
      CustomTextView bioTextview = ViewBindings.findChildViewById(rootView, id);
      if (bioTextview == null) {
        break missingId;
      }

      // findChildViewById searches each child's whole subtree, so views placed inside
      // detail_layout or any other group are still found from rootView without going through the
      // group field.
      id = R.id.detail_layout;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.face_title_textview;
      CustomTextView faceTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (faceTitleTextview == null) {
        break missingId;
      }

      id = R.id.invite_button;
      CustomTextView inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.invite_description_textview;
      CustomTextView inviteDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (inviteDescriptionTextview == null) {
        break missingId;
      }

      id = R.id.invite_layout;
      LinearLayout inviteLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteLayout == null) {
        break missingId;
      }

      id = R.id.invite_title_textview;
      CustomTextView inviteTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (inviteTitleTextview == null) {
        break missingId;
      }

      id = R.id.job_textview;
      CustomTextView jobTextview = ViewBindings.findChildViewById(rootView, id);
      if (jobTextview == null) {
        break missingId;
      }

      id = R.id.loc_imageview;
      // A plain ImageView, unlike the AsyncCircularImageView avatars, so only standard ImageView
      // methods are available on locImageview.
      ImageView locImageview = ViewBindings.findChildViewById(rootView, id);
      if (locImageview == null) {
        break missingId;
      }

      id = R.id.loc_textview;
      CustomTextView locTextview = ViewBindings.findChildViewById(rootView, id);
      if (locTextview == null) {
        break missingId;
      }

      id = R.id.more_count_textview;
      CustomTextView moreCountTextview = ViewBindings.findChildViewById(rootView, id);
      if (moreCountTextview == null) {
        break missingId;
      }

      id = R.id.more_overlay;
      FrameLayout moreOverlay = ViewBindings.findChildViewById(rootView, id);
      if (moreOverlay == null) {
        break missingId;
      }

      id = R.id.name_textview;
      CustomTextView nameTextview = ViewBindings.findChildViewById(rootView, id);
      if (nameTextview == null) {
        break missingId;
      }

      id = R.id.pulse_layout;
      // PulsatorLayout comes from the pl.bclogic.pulsator4droid library; the lookup still casts it
      // like any other view, so the layout must use that class or a subclass for this id.
      PulsatorLayout pulseLayout = ViewBindings.findChildViewById(rootView, id);
      if (pulseLayout == null) {
        break missingId;
      }

      id = R.id.see_all_button;
      // see_all_button is the final lookup, so it is reported missing only when every other
      // required view was found.
      CustomTextView seeAllButton = ViewBindings.findChildViewById(rootView, id);
      if (seeAllButton == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups succeeded; the RelativeLayout cast comes last,
      // so a root of the wrong class throws ClassCastException only after every child was found.
      return new FeedCardFaceExploreLayoutBinding((RelativeLayout) rootView, actionButton, avatar1, avatar2, avatar3, avatar4, avatar5, avatar6, avatar7, avatar8, avatar9, avatar10, avatar11, bioTextview, detailLayout, faceTitleTextview, inviteButton, inviteDescriptionTextview, inviteLayout, inviteTitleTextview, jobTextview, locImageview, locTextview, moreCountTextview, moreOverlay, nameTextview, pulseLayout, seeAllButton);
    }
    // Reached only through a break, when id holds the first missing view's id; getResourceName
    // turns it into the resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
