/*
 * Holds typed references to the views of the activity_choose_cabinet_address layout, so callers
 * need no findViewById calls of their own. A caller either inflates the layout through one of the
 * inflate methods, both of which end in bind, or passes an already inflated root straight to bind.
 * bind looks up seven child views in a fixed order and builds the object only when every one is
 * found, so each public field is non-null for the life of the object.
 */
package com.welbefen.baboon_employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.MapView;
import com.welbefen.baboon_employee.R;

public final class ActivityChooseCabinetAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView centerMarkerIv;

  @NonNull
  public final AppCompatImageButton locationBtn;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final AppCompatTextView searchResultEmptyTv;

  @NonNull
  public final RecyclerView searchResultRv;

  @NonNull
  public final AppCompatTextView tipsViewTv;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to make an instance, and bind calls it only after every
   * lookup has returned a non-null view.
   */
  private ActivityChooseCabinetAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView centerMarkerIv, @NonNull AppCompatImageButton locationBtn,
      @NonNull MapView mapView, @NonNull AppCompatTextView searchResultEmptyTv,
      @NonNull RecyclerView searchResultRv, @NonNull AppCompatTextView tipsViewTv,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.centerMarkerIv = centerMarkerIv;
    this.locationBtn = locationBtn;
    this.mapView = mapView;
    this.searchResultEmptyTv = searchResultEmptyTv;
    this.searchResultRv = searchResultRv;
    this.tipsViewTv = tipsViewTv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The root ConstraintLayout is the view to pass to setContentView or to add to a container.
    return rootView;
  }

  @NonNull
  public static ActivityChooseCabinetAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout parameters from any container and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseCabinetAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent still goes to the inflater so the root gets layout parameters from it, while
    // attaching is left to addView below. When attachToParent is true, parent must be non-null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_choose_cabinet_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseCabinetAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is missing.
    String missingId;
    missingId: {
      // Each name is set before its lookup so missingId always matches the view being checked. For
      // example, if locationBtn is absent, the block exits holding "locationBtn", and the
      // exception reads "Missing required view with ID: locationBtn".
      missingId = "centerMarkerIv";
      AppCompatImageView centerMarkerIv = rootView.findViewById(R.id.centerMarkerIv);
      if (centerMarkerIv == null) {
        break missingId;
      }

      missingId = "locationBtn";
      AppCompatImageButton locationBtn = rootView.findViewById(R.id.locationBtn);
      if (locationBtn == null) {
        break missingId;
      }

      missingId = "mapView";
      // This class only finds the map view; it makes no lifecycle calls on it.
      MapView mapView = rootView.findViewById(R.id.mapView);
      if (mapView == null) {
        break missingId;
      }

      missingId = "searchResultEmptyTv";
      AppCompatTextView searchResultEmptyTv = rootView.findViewById(R.id.searchResultEmptyTv);
      if (searchResultEmptyTv == null) {
        break missingId;
      }

      missingId = "searchResultRv";
      RecyclerView searchResultRv = rootView.findViewById(R.id.searchResultRv);
      if (searchResultRv == null) {
        break missingId;
      }

      missingId = "tipsViewTv";
      AppCompatTextView tipsViewTv = rootView.findViewById(R.id.tipsViewTv);
      if (tipsViewTv == null) {
        break missingId;
      }

      missingId = "toolbar";
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new ActivityChooseCabinetAddressBinding((ConstraintLayout) rootView, centerMarkerIv,
          locationBtn, mapView, searchResultEmptyTv, searchResultRv, tipsViewTv, toolbar);
    }
    // Reached only through a break, because the block's last statement returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
