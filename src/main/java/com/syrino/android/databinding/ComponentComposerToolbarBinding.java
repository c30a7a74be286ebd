/*
 * Binds R.layout.component_composer_toolbar. bind looks up eleven children by id under a
 * LinearLayout root, builds a nested ComponentComposerToolbarOptionMenuBinding from the view at
 * option_menu, and keeps them all in final fields; inflate builds the tree and passes the root to
 * bind. The hashtag coachmark is typed as the library's PulsatorLayout and makeItBetterButton as
 * the app's ButtonView, so the views at those ids must have those types.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.ButtonView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public final class ComponentComposerToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout suggestionsLayout;

  @NonNull
  public final RecyclerView suggestionsRecycler;

  /**
   * optionMenuLayout and optionMenu come from separate ids, option_menu_layout and option_menu;
   * the second is wrapped in its own binding.
   */
  @NonNull
  public final FrameLayout optionMenuLayout;

  @NonNull
  public final ComponentComposerToolbarOptionMenuBinding optionMenu;

  @NonNull
  public final ImageView photoButton;

  @NonNull
  public final ImageView mediaButton;

  @NonNull
  public final ImageView gifButton;

  @NonNull
  public final ImageView fileButton;

  @NonNull
  public final FrameLayout hashtagButtonFrame;

  @NonNull
  public final PulsatorLayout hashtagButtonCoachmark;

  @NonNull
  public final ButtonView makeItBetterButton;

  private ComponentComposerToolbarBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout suggestionsLayout, @NonNull RecyclerView suggestionsRecycler, @NonNull FrameLayout optionMenuLayout, @NonNull ComponentComposerToolbarOptionMenuBinding optionMenu, @NonNull ImageView photoButton, @NonNull ImageView mediaButton, @NonNull ImageView gifButton, @NonNull ImageView fileButton, @NonNull FrameLayout hashtagButtonFrame, @NonNull PulsatorLayout hashtagButtonCoachmark, @NonNull ButtonView makeItBetterButton) {
    this.rootView = rootView;
    this.suggestionsLayout = suggestionsLayout;
    this.suggestionsRecycler = suggestionsRecycler;
    this.optionMenuLayout = optionMenuLayout;
    this.optionMenu = optionMenu;
    this.photoButton = photoButton;
    this.mediaButton = mediaButton;
    this.gifButton = gifButton;
    this.fileButton = fileButton;
    this.hashtagButtonFrame = hashtagButtonFrame;
    this.hashtagButtonCoachmark = hashtagButtonCoachmark;
    this.makeItBetterButton = makeItBetterButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentComposerToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentComposerToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the call returns the inflated root for bind. parent only supplies
    // layout params, and addView below needs it to be non-null.
    View root = inflater.inflate(R.layout.component_composer_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentComposerToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // suggestions_layout and suggestions_recycler share their ids with the composer bar's
      // lookups, but each binding searches only under the root it was given.
      id = R.id.suggestions_layout;
      FrameLayout suggestionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsLayout == null) {
        break missingId;
      }

      id = R.id.suggestions_recycler;
      RecyclerView suggestionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsRecycler == null) {
        break missingId;
      }

      id = R.id.option_menu_layout;
      FrameLayout optionMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionMenuLayout == null) {
        break missingId;
      }

      id = R.id.option_menu;
      // Found as a plain View, since it only serves as the root passed to the nested bind.
      View optionMenuView = ViewBindings.findChildViewById(rootView, id);
      if (optionMenuView == null) {
        break missingId;
      }
      // The nested binding is built before photo_button and the later ids are checked.
      ComponentComposerToolbarOptionMenuBinding optionMenu = ComponentComposerToolbarOptionMenuBinding.bind(optionMenuView);

      id = R.id.photo_button;
      ImageView photoButton = ViewBindings.findChildViewById(rootView, id);
      if (photoButton == null) {
        break missingId;
      }

      id = R.id.media_button;
      ImageView mediaButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaButton == null) {
        break missingId;
      }

      id = R.id.gif_button;
      ImageView gifButton = ViewBindings.findChildViewById(rootView, id);
      if (gifButton == null) {
        break missingId;
      }

      id = R.id.file_button;
      ImageView fileButton = ViewBindings.findChildViewById(rootView, id);
      if (fileButton == null) {
        break missingId;
      }

      id = R.id.hashtag_button_frame;
      FrameLayout hashtagButtonFrame = ViewBindings.findChildViewById(rootView, id);
      if (hashtagButtonFrame == null) {
        break missingId;
      }

      id = R.id.hashtag_button_coachmark;
      // The generic lookup casts to PulsatorLayout on assignment, so a view of another type at
      // this id throws ClassCastException rather than breaking out.
      PulsatorLayout hashtagButtonCoachmark = ViewBindings.findChildViewById(rootView, id);
      if (hashtagButtonCoachmark == null) {
        break missingId;
      }

      id = R.id.make_it_better_button;
      ButtonView makeItBetterButton = ViewBindings.findChildViewById(rootView, id);
      if (makeItBetterButton == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the root cast needs a LinearLayout.
      return new ComponentComposerToolbarBinding((LinearLayout) rootView, suggestionsLayout, suggestionsRecycler, optionMenuLayout, optionMenu, photoButton, mediaButton, gifButton, fileButton, hashtagButtonFrame, hashtagButtonCoachmark, makeItBetterButton);
    }
    // Example: a tree missing only make_it_better_button has its ten other views found and the
    // nested binding built, then throws with a message naming R.id.make_it_better_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
