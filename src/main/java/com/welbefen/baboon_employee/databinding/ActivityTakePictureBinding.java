/*
 * Gives typed access to the views of the activity_take_picture layout, whose root is a
 * FrameLayout. That covers the camera preview, the capture, close, restore, save and done
 * controls, the containers that hold them and an image for showing the result. Callers inflate
 * through either inflate method, which then calls bind, or pass an existing root to bind. bind
 * looks up ten children in a fixed order and either returns a binding with every field non-null or
 * throws a NullPointerException naming the first absent ID.
 */
package com.welbefen.baboon_employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welbefen.baboon_employee.R;
import com.otaliastudios.cameraview.CameraView;

public final class ActivityTakePictureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout cameraActionCl;

  /**
   * The preview view from the otaliastudios CameraView library; this class only finds and stores
   * it, making no calls on it.
   */
  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final AppCompatImageButton closeIb;

  /**
   * Declared as an AppCompatImageView rather than a button type, so only ImageView methods are
   * reachable through this field without a cast.
   */
  @NonNull
  public final AppCompatImageView doneIb;

  @NonNull
  public final AppCompatImageView previewResultIv;

  /**
   * Declared as an AppCompatImageButton, so callers get ImageButton methods on this field.
   */
  @NonNull
  public final AppCompatImageButton restoreIv;

  @NonNull
  public final ConstraintLayout saveFileCl;

  @NonNull
  public final AppCompatImageButton saveFileIb;

  /**
   * A FrameLayout found below the root; findViewById also checks the root itself first, so this is
   * the root only if the root carries this ID.
   */
  @NonNull
  public final FrameLayout takePictureFl;

  @NonNull
  public final AppCompatImageButton takePictureIb;

  /**
   * Private, so instances come only from bind, once every lookup has returned a non-null view.
   */
  private ActivityTakePictureBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout cameraActionCl, @NonNull CameraView cameraView,
      @NonNull AppCompatImageButton closeIb, @NonNull AppCompatImageView doneIb,
      @NonNull AppCompatImageView previewResultIv, @NonNull AppCompatImageButton restoreIv,
      @NonNull ConstraintLayout saveFileCl, @NonNull AppCompatImageButton saveFileIb,
      @NonNull FrameLayout takePictureFl, @NonNull AppCompatImageButton takePictureIb) {
    this.rootView = rootView;
    this.cameraActionCl = cameraActionCl;
    this.cameraView = cameraView;
    this.closeIb = closeIb;
    this.doneIb = doneIb;
    this.previewResultIv = previewResultIv;
    this.restoreIv = restoreIv;
    this.saveFileCl = saveFileCl;
    this.saveFileIb = saveFileIb;
    this.takePictureFl = takePictureFl;
    this.takePictureIb = takePictureIb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTakePictureBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTakePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters from it. addView
    // then attaches only when asked and needs a non-null parent, or it throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_take_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTakePictureBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is missing.
    String missingId;
    missingId: {
      // The name is set before each lookup so the reported ID is the one that failed. For example,
      // with cameraView absent the message is "Missing required view with ID: cameraView", and no
      // later view is checked.
      missingId = "cameraActionCl";
      ConstraintLayout cameraActionCl = rootView.findViewById(R.id.cameraActionCl);
      if (cameraActionCl == null) {
        break missingId;
      }

      missingId = "cameraView";
      CameraView cameraView = rootView.findViewById(R.id.cameraView);
      if (cameraView == null) {
        break missingId;
      }

      missingId = "closeIb";
      AppCompatImageButton closeIb = rootView.findViewById(R.id.closeIb);
      if (closeIb == null) {
        break missingId;
      }

      missingId = "doneIb";
      AppCompatImageView doneIb = rootView.findViewById(R.id.doneIb);
      if (doneIb == null) {
        break missingId;
      }

      missingId = "previewResultIv";
      AppCompatImageView previewResultIv = rootView.findViewById(R.id.previewResultIv);
      if (previewResultIv == null) {
        break missingId;
      }

      missingId = "restoreIv";
      AppCompatImageButton restoreIv = rootView.findViewById(R.id.restoreIv);
      if (restoreIv == null) {
        break missingId;
      }

      missingId = "saveFileCl";
      ConstraintLayout saveFileCl = rootView.findViewById(R.id.saveFileCl);
      if (saveFileCl == null) {
        break missingId;
      }

      missingId = "saveFileIb";
      AppCompatImageButton saveFileIb = rootView.findViewById(R.id.saveFileIb);
      if (saveFileIb == null) {
        break missingId;
      }

      missingId = "takePictureFl";
      FrameLayout takePictureFl = rootView.findViewById(R.id.takePictureFl);
      if (takePictureFl == null) {
        break missingId;
      }

      missingId = "takePictureIb";
      AppCompatImageButton takePictureIb = rootView.findViewById(R.id.takePictureIb);
      if (takePictureIb == null) {
        break missingId;
      }

      // The cast to FrameLayout assumes that root type and throws ClassCastException otherwise. It
      // runs only after all ten lookups succeed.
      return new ActivityTakePictureBinding((FrameLayout) rootView, cameraActionCl, cameraView,
          closeIb, doneIb, previewResultIv, restoreIv, saveFileCl, saveFileIb, takePictureFl,
          takePictureIb);
    }
    // Reached only through a break, since the block's last statement returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
