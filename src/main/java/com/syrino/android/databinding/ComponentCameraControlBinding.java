/*
 * Wraps the camera control layout and holds direct references to its picker button, shutter frame
 * and circle, flip button and processing spinner, so callers reach them without repeated lookups.
 * Both inflate overloads lead into bind, which looks up each child by id in a fixed order and
 * either builds the holder or throws a NullPointerException naming the first id it could not find.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.IconView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentCameraControlBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed only through getRoot so callers add or remove the
   * whole component as one view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IconView pickerButton;

  @NonNull
  public final FrameLayout shutterButton;

  @NonNull
  public final View shutterCircle;

  @NonNull
  public final IconView flipButton;

  @NonNull
  public final ProgressBar processingSpinner;

  private ComponentCameraControlBinding(@NonNull FrameLayout rootView, @NonNull IconView pickerButton, @NonNull FrameLayout shutterButton, @NonNull View shutterCircle, @NonNull IconView flipButton, @NonNull ProgressBar processingSpinner) {
    this.rootView = rootView;
    this.pickerButton = pickerButton;
    this.shutterButton = shutterButton;
    this.shutterCircle = shutterCircle;
    this.flipButton = flipButton;
    this.processingSpinner = processingSpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCameraControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentCameraControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent with attachToRoot false so the inflater can still use it for layout
    // params, then attaches by hand; attachToParent true with a null parent fails at addView with
    // a NullPointerException.
    View root = inflater.inflate(R.layout.component_camera_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCameraControlBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the id that failed, skipping
    // the return. If picker_button resolves but shutter_button does not, id is R.id.shutter_button
    // and the message names it; later lookups never run.
    missingId: {
      id = R.id.picker_button;
      IconView pickerButton = ViewBindings.findChildViewById(rootView, id);
      if (pickerButton == null) {
        break missingId;
      }

      id = R.id.shutter_button;
      FrameLayout shutterButton = ViewBindings.findChildViewById(rootView, id);
      if (shutterButton == null) {
        break missingId;
      }

      id = R.id.shutter_circle;
      View shutterCircle = ViewBindings.findChildViewById(rootView, id);
      if (shutterCircle == null) {
        break missingId;
      }

      id = R.id.flip_button;
      IconView flipButton = ViewBindings.findChildViewById(rootView, id);
      if (flipButton == null) {
        break missingId;
      }

      id = R.id.processing_spinner;
      ProgressBar processingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (processingSpinner == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout or this cast throws ClassCastException.
      return new ComponentCameraControlBinding((FrameLayout) rootView, pickerButton, shutterButton, shutterCircle, flipButton, processingSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
