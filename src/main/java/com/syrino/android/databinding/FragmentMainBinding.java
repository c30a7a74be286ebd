/*
 * Binds the fragment_main layout, a LinearLayout root holding two FrameLayout containers, a
 * ViewPager2 and a TabLayout, and exposes them as public final fields. The inflate overloads
 * inflate the layout and delegate to bind, which resolves the four children in a fixed order and
 * stops at the first one that is absent. The holder stores only the references found at bind time
 * and never queries the hierarchy again, so views swapped in later are not reflected.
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
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.syrino.android.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout talriNorContainer;

  @NonNull
  public final FrameLayout globalLiveGalleryContainer;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout bottomTabLayout;

  private FragmentMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout talriNorContainer, @NonNull FrameLayout globalLiveGalleryContainer, @NonNull ViewPager2 viewPager, @NonNull TabLayout bottomTabLayout) {
    this.rootView = rootView;
    this.talriNorContainer = talriNorContainer;
    this.globalLiveGalleryContainer = globalLiveGalleryContainer;
    this.viewPager = viewPager;
    this.bottomTabLayout = bottomTabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params; use the three-argument form
    // when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a null result breaks out with id naming exactly
    // that view. For example, if the view pager is absent, the first two lookups succeed and the
    // message names main_view_pager.
    missingId: {
      id = R.id.main_talri_nor_container;
      FrameLayout talriNorContainer = ViewBindings.findChildViewById(rootView, id);
      if (talriNorContainer == null) {
        break missingId;
      }

      id = R.id.main_global_live_gallery_container;
      FrameLayout globalLiveGalleryContainer = ViewBindings.findChildViewById(rootView, id);
      if (globalLiveGalleryContainer == null) {
        break missingId;
      }

      id = R.id.main_view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.bottom_tab_layout;
      TabLayout bottomTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomTabLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; binding any other view type that
      // still contains all four ids fails here with ClassCastException.
      return new FragmentMainBinding((LinearLayout) rootView, talriNorContainer, globalLiveGalleryContainer, viewPager, bottomTabLayout);
    }
    // This is reached only through a break: getResourceName turns the numeric id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
