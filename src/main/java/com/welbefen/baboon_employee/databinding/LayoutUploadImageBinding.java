/*
 * Wraps the upload-image layout, a constraint-layout root holding an image view and an image
 * button. inflate builds the tree from the layout resource, and bind finds both children by id.
 * Any instance that bind returns has both references set.
 */
package com.welbefen.baboon_employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welbefen.baboon_employee.R;

public final class LayoutUploadImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton removeImgIb;

  @NonNull
  public final AppCompatImageView uploadImgIv;

  private LayoutUploadImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton removeImgIb, @NonNull AppCompatImageView uploadImgIv) {
    this.rootView = rootView;
    this.removeImgIb = removeImgIb;
    this.uploadImgIv = uploadImgIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUploadImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUploadImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when asked. A null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_upload_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUploadImageBinding bind(@NonNull View rootView) {
    // A missing removeImgIb is reported before uploadImgIv is even looked up.
    AppCompatImageButton removeImgIb = rootView.findViewById(R.id.removeImgIb);
    if (removeImgIb == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("removeImgIb"));
    }

    AppCompatImageView uploadImgIv = rootView.findViewById(R.id.uploadImgIv);
    if (uploadImgIv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("uploadImgIv"));
    }

    // A ClassCastException here means the view passed to bind is not a ConstraintLayout.
    return new LayoutUploadImageBinding((ConstraintLayout) rootView, removeImgIb, uploadImgIv);
  }
}
