/*
 * Wraps the inflated global live item layout, holding typed references to fifteen child views plus
 * the FrameLayout root so callers can reach them without repeated lookups. Callers get an instance
 * from one of the two inflate overloads, which inflate the layout and pass the root to bind, or by
 * calling bind directly on a view they already inflated. bind looks up every required child by
 * resource id in a fixed order and builds the object only when all of them are present. Otherwise
 * it throws, naming the first missing id. Every field is final and is assigned once in the private
 * constructor.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.features.live.views.ui.LiveVideoAvatarView;
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconWithTextView;
import com.syrino.android.ui.views.StackedAvatarView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentGlobalLiveItemBinding implements ViewBinding {
  /**
   * Root view, kept private and exposed only through getRoot. bind casts the inflated root to
   * FrameLayout, so a layout whose root is another type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout cardContainer;

  @NonNull
  public final LiveVideoAvatarView liveVideo;

  /**
   * The collapsed-prefixed fields and the expanded-prefixed fields form two separate groups of
   * views. This binding only holds them and does nothing to switch between them.
   */
  @NonNull
  public final LinearLayout collapsedLayout;

  @NonNull
  public final CustomTextView collapsedLiveTitle;

  @NonNull
  public final IconWithTextView collapsedLivePresence;

  @NonNull
  public final StackedAvatarView collapsedStackedAvatar;

  @NonNull
  public final ImageView collapsedChevronButton;

  @NonNull
  public final LinearLayout expandedTopLayout;

  @NonNull
  public final BadgeView expandedLiveIndicator;

  @NonNull
  public final IconWithTextView expandedLivePresence;

  @NonNull
  public final ImageView expandedChevronButton;

  @NonNull
  public final CustomTextView expandedLiveTitle;

  @NonNull
  public final LinearLayout expandedBottomLayout;

  @NonNull
  public final AvatarView expandedLiveCreatorAvatar;

  @NonNull
  public final CustomTextView expandedLiveCreatorName;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   * The assignments do no checks of their own.
   */
  private ComponentGlobalLiveItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout cardContainer, @NonNull LiveVideoAvatarView liveVideo, @NonNull LinearLayout collapsedLayout, @NonNull CustomTextView collapsedLiveTitle, @NonNull IconWithTextView collapsedLivePresence, @NonNull StackedAvatarView collapsedStackedAvatar, @NonNull ImageView collapsedChevronButton, @NonNull LinearLayout expandedTopLayout, @NonNull BadgeView expandedLiveIndicator, @NonNull IconWithTextView expandedLivePresence, @NonNull ImageView expandedChevronButton, @NonNull CustomTextView expandedLiveTitle, @NonNull LinearLayout expandedBottomLayout, @NonNull AvatarView expandedLiveCreatorAvatar, @NonNull CustomTextView expandedLiveCreatorName) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.liveVideo = liveVideo;
    this.collapsedLayout = collapsedLayout;
    this.collapsedLiveTitle = collapsedLiveTitle;
    this.collapsedLivePresence = collapsedLivePresence;
    this.collapsedStackedAvatar = collapsedStackedAvatar;
    this.collapsedChevronButton = collapsedChevronButton;
    this.expandedTopLayout = expandedTopLayout;
    this.expandedLiveIndicator = expandedLiveIndicator;
    this.expandedLivePresence = expandedLivePresence;
    this.expandedChevronButton = expandedChevronButton;
    this.expandedLiveTitle = expandedLiveTitle;
    this.expandedBottomLayout = expandedBottomLayout;
    this.expandedLiveCreatorAvatar = expandedLiveCreatorAvatar;
    this.expandedLiveCreatorName = expandedLiveCreatorName;
  }

  /**
   * Returns the root narrowed to FrameLayout, overriding the View return type declared by
   * ViewBinding.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a detached view: it passes a null parent and false, so the root gets no
   * layout params from a parent and is not added anywhere.
   */
  @NonNull
  public static ComponentGlobalLiveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly. Passing null with true throws NullPointerException after inflation has already
   * happened.
   */
  @NonNull
  public static ComponentGlobalLiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is requested, so the returned view is the
    // layout root itself. A non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.component_global_live_item, parent, false);
    if (attachToParent) {
      // Added by hand so that bind still receives the layout root. With attach set to true in
      // inflate, the returned view would be the parent instead.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding from an existing root, such as one returned by inflate. Each child is
   * looked up in declaration order with ViewBindings.findChildViewById. The first null result
   * leaves the labeled block, and the exception reports only that id, even if later ids are
   * missing too.
   */
  @NonNull
  public static ComponentGlobalLiveItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // Labeled block used as a forward jump: break missingId skips the constructor call and falls
    // through to the throw below.
    missingId: {
      id = R.id.card_container;
      LinearLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      // Example: if card_container is found but live_video is not, id equals R.id.live_video at
      // the break, and the message ends with that id's full resource name.
      id = R.id.live_video;
      LiveVideoAvatarView liveVideo = ViewBindings.findChildViewById(rootView, id);
      if (liveVideo == null) {
        break missingId;
      }

      id = R.id.collapsed_layout;
      LinearLayout collapsedLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsedLayout == null) {
        break missingId;
      }

      id = R.id.collapsed_live_title;
      CustomTextView collapsedLiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (collapsedLiveTitle == null) {
        break missingId;
      }

      id = R.id.collapsed_live_presence;
      IconWithTextView collapsedLivePresence = ViewBindings.findChildViewById(rootView, id);
      if (collapsedLivePresence == null) {
        break missingId;
      }

      id = R.id.collapsed_stacked_avatar;
      StackedAvatarView collapsedStackedAvatar = ViewBindings.findChildViewById(rootView, id);
      if (collapsedStackedAvatar == null) {
        break missingId;
      }

      id = R.id.collapsed_chevron_button;
      ImageView collapsedChevronButton = ViewBindings.findChildViewById(rootView, id);
      if (collapsedChevronButton == null) {
        break missingId;
      }

      id = R.id.expanded_top_layout;
      LinearLayout expandedTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandedTopLayout == null) {
        break missingId;
      }

      id = R.id.expanded_live_indicator;
      BadgeView expandedLiveIndicator = ViewBindings.findChildViewById(rootView, id);
      if (expandedLiveIndicator == null) {
        break missingId;
      }

      id = R.id.expanded_live_presence;
      IconWithTextView expandedLivePresence = ViewBindings.findChildViewById(rootView, id);
      if (expandedLivePresence == null) {
        break missingId;
      }

      id = R.id.expanded_chevron_button;
      ImageView expandedChevronButton = ViewBindings.findChildViewById(rootView, id);
      if (expandedChevronButton == null) {
        break missingId;
      }

      id = R.id.expanded_live_title;
      CustomTextView expandedLiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (expandedLiveTitle == null) {
        break missingId;
      }

      id = R.id.expanded_bottom_layout;
      LinearLayout expandedBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandedBottomLayout == null) {
        break missingId;
      }

      id = R.id.expanded_live_creator_avatar;
      AvatarView expandedLiveCreatorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (expandedLiveCreatorAvatar == null) {
        break missingId;
      }

      id = R.id.expanded_live_creator_name;
      CustomTextView expandedLiveCreatorName = ViewBindings.findChildViewById(rootView, id);
      if (expandedLiveCreatorName == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null views.
      return new ComponentGlobalLiveItemBinding((FrameLayout) rootView, cardContainer, liveVideo, collapsedLayout, collapsedLiveTitle, collapsedLivePresence, collapsedStackedAvatar, collapsedChevronButton, expandedTopLayout, expandedLiveIndicator, expandedLivePresence, expandedChevronButton, expandedLiveTitle, expandedBottomLayout, expandedLiveCreatorAvatar, expandedLiveCreatorName);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException rather than a layout-specific
    // exception type, and the message carries the id name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

