/*
 * Gives typed access to the six child views of the activity_q_r_code layout, whose root is a
 * RelativeLayout. Both inflate methods inflate that layout and hand the root to bind, which can
 * also be called alone on a root inflated elsewhere. bind checks each child ID in order and either
 * returns a fully populated binding or throws a NullPointerException naming the first ID it could
 * not find.
 */
package com.welbefen.baboon_employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.welbefen.baboon_employee.R;

public final class ActivityQRCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView flashlight;

  @NonNull
  public final LinearLayout flightLayout;

  @NonNull
  public final ImageView gallery;

  @NonNull
  public final TextView tip;

  @NonNull
  public final ZXingView zxingView;

  /**
   * Only bind calls this, once every field value is known to be non-null.
   */
  private ActivityQRCodeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView flashlight, @NonNull LinearLayout flightLayout, @NonNull ImageView gallery,
      @NonNull TextView tip, @NonNull ZXingView zxingView) {
    this.rootView = rootView;
    this.back = back;
    this.flashlight = flashlight;
    this.flightLayout = flightLayout;
    this.gallery = gallery;
    this.tip = tip;
    this.zxingView = zxingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQRCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQRCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root layout parameters from the parent
    // without adding it. Adding happens only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_q_r_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQRCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is missing.
    String missingId;
    missingId: {
      // The order of these checks decides which name is reported when several views are absent. If
      // back and tip were both missing, only "back" would appear in the message.
      missingId = "back";
      ImageView back = rootView.findViewById(R.id.back);
      if (back == null) {
        break missingId;
      }

      missingId = "flashlight";
      ImageView flashlight = rootView.findViewById(R.id.flashlight);
      if (flashlight == null) {
        break missingId;
      }

      missingId = "flightLayout";
      LinearLayout flightLayout = rootView.findViewById(R.id.flightLayout);
      if (flightLayout == null) {
        break missingId;
      }

      missingId = "gallery";
      ImageView gallery = rootView.findViewById(R.id.gallery);
      if (gallery == null) {
        break missingId;
      }

      missingId = "tip";
      TextView tip = rootView.findViewById(R.id.tip);
      if (tip == null) {
        break missingId;
      }

      missingId = "zxingView";
      // The scanner view from the ZXing-based library; this class only stores the reference.
      ZXingView zxingView = rootView.findViewById(R.id.zxingView);
      if (zxingView == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all six lookups succeed, and fails with
      // ClassCastException if the layout's root is of another type.
      return new ActivityQRCodeBinding((RelativeLayout) rootView, back, flashlight, flightLayout,
          gallery, tip, zxingView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
