/*
 * Offers typed access to the activity_splash layout: an ad image, a countdown text and a
 * constraint Group. Callers inflate through either inflate method, which then calls bind, or call
 * bind directly on a root they already have. bind returns a binding only when all three views are
 * present, and otherwise throws a NullPointerException naming the first one missing.
 */
package com.welbefen.baboon_employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.welbefen.baboon_employee.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility changes the visibility
   * of the views it references.
   */
  @NonNull
  public final Group adGroup;

  @NonNull
  public final AppCompatImageView adIv;

  @NonNull
  public final AppCompatTextView countDownTv;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull Group adGroup,
      @NonNull AppCompatImageView adIv, @NonNull AppCompatTextView countDownTv) {
    this.rootView = rootView;
    this.adGroup = adGroup;
    this.adIv = adIv;
    this.countDownTv = countDownTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root its layout parameters; addView
    // then attaches it only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is missing.
    String missingId;
    missingId: {
      // Checks run in field order; if both adGroup and adIv were missing, only "adGroup" would be
      // reported.
      missingId = "adGroup";
      Group adGroup = rootView.findViewById(R.id.adGroup);
      if (adGroup == null) {
        break missingId;
      }

      missingId = "adIv";
      AppCompatImageView adIv = rootView.findViewById(R.id.adIv);
      if (adIv == null) {
        break missingId;
      }

      missingId = "countDownTv";
      AppCompatTextView countDownTv = rootView.findViewById(R.id.countDownTv);
      if (countDownTv == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException if the layout's root is some other
      // view type.
      return new ActivitySplashBinding((ConstraintLayout) rootView, adGroup, adIv, countDownTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
