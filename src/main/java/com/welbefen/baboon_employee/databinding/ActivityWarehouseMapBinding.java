/*
 * Binds the activity_warehouse_map layout to one object that holds typed, non-null references to
 * its root ConstraintLayout and sixteen child views. Both inflate overloads lead to bind. bind can
 * also be called alone on a view tree that was inflated elsewhere. bind finds every child by id
 * and calls the private constructor only after all of them are found, so a returned binding never
 * holds a null field. The references are final and set once; nothing else is shared between calls.
 */
package com.welbefen.baboon_employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.MapView;
import com.welbefen.baboon_employee.R;

public final class ActivityWarehouseMapBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which returns it with its concrete
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addWarehouseLl;

  @NonNull
  public final AppCompatImageButton finishIb;

  @NonNull
  public final AppCompatTextView listModeTv;

  @NonNull
  public final AppCompatImageButton locationBtn;

  /**
   * Typed as the MapView imported from com.amap.api.maps. If the layout puts another class under
   * this id, the lookup in bind throws ClassCastException instead of breaking out as missing.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final AppCompatTextView warehouseAddressDetailTv;

  @NonNull
  public final AppCompatTextView warehouseAddressDetailValueTv;

  @NonNull
  public final AppCompatTextView warehouseAddressTv;

  @NonNull
  public final AppCompatTextView warehouseAddressValueTv;

  @NonNull
  public final AppCompatImageView warehouseArrowIv;

  @NonNull
  public final AppCompatTextView warehouseCodeTv;

  @NonNull
  public final AppCompatTextView warehouseCodeValueTv;

  /**
   * This ConstraintLayout is nested inside the root. findViewById searches the whole tree, so it
   * and any views inside it are all found from the root in the same way.
   */
  @NonNull
  public final ConstraintLayout warehouseInfoCl;

  @NonNull
  public final AppCompatImageView warehouseIv;

  @NonNull
  public final AppCompatTextView warehouseNameTv;

  @NonNull
  public final AppCompatTextView warehouseNameValueTv;

  /**
   * Private, so instances come only from bind, which has checked every argument for null before
   * this runs; it only stores the references.
   */
  private ActivityWarehouseMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addWarehouseLl, @NonNull AppCompatImageButton finishIb,
      @NonNull AppCompatTextView listModeTv, @NonNull AppCompatImageButton locationBtn,
      @NonNull MapView mapView, @NonNull AppCompatTextView warehouseAddressDetailTv,
      @NonNull AppCompatTextView warehouseAddressDetailValueTv,
      @NonNull AppCompatTextView warehouseAddressTv,
      @NonNull AppCompatTextView warehouseAddressValueTv,
      @NonNull AppCompatImageView warehouseArrowIv, @NonNull AppCompatTextView warehouseCodeTv,
      @NonNull AppCompatTextView warehouseCodeValueTv, @NonNull ConstraintLayout warehouseInfoCl,
      @NonNull AppCompatImageView warehouseIv, @NonNull AppCompatTextView warehouseNameTv,
      @NonNull AppCompatTextView warehouseNameValueTv) {
    this.rootView = rootView;
    this.addWarehouseLl = addWarehouseLl;
    this.finishIb = finishIb;
    this.listModeTv = listModeTv;
    this.locationBtn = locationBtn;
    this.mapView = mapView;
    this.warehouseAddressDetailTv = warehouseAddressDetailTv;
    this.warehouseAddressDetailValueTv = warehouseAddressDetailValueTv;
    this.warehouseAddressTv = warehouseAddressTv;
    this.warehouseAddressValueTv = warehouseAddressValueTv;
    this.warehouseArrowIv = warehouseArrowIv;
    this.warehouseCodeTv = warehouseCodeTv;
    this.warehouseCodeValueTv = warehouseCodeValueTv;
    this.warehouseInfoCl = warehouseInfoCl;
    this.warehouseIv = warehouseIv;
    this.warehouseNameTv = warehouseNameTv;
    this.warehouseNameValueTv = warehouseNameValueTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that was passed to bind, or the one that inflate created.
    return rootView;
  }

  @NonNull
  public static ActivityWarehouseMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_ attributes on the XML root get no parent to build
    // LayoutParams from, and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWarehouseMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, even when attachToParent is true. Passing parent still lets the
    // inflater build fitting LayoutParams. The add is done below because inflating with attach
    // true would return the parent rather than this layout's root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_warehouse_map, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; with null, this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWarehouseMapBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception below.
    int id;
    // Lookups run in the alphabetical order of the id names, so when several views are missing
    // only the first in that order is reported. Each findViewById result is also cast through its
    // generic return type, so a view with the right id but the wrong class throws
    // ClassCastException.
    missingId: {
      id = R.id.addWarehouseLl;
      LinearLayout addWarehouseLl = rootView.findViewById(id);
      if (addWarehouseLl == null) {
        break missingId;
      }

      id = R.id.finishIb;
      AppCompatImageButton finishIb = rootView.findViewById(id);
      if (finishIb == null) {
        break missingId;
      }

      id = R.id.listModeTv;
      AppCompatTextView listModeTv = rootView.findViewById(id);
      if (listModeTv == null) {
        break missingId;
      }

      id = R.id.locationBtn;
      AppCompatImageButton locationBtn = rootView.findViewById(id);
      if (locationBtn == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.warehouseAddressDetailTv;
      AppCompatTextView warehouseAddressDetailTv = rootView.findViewById(id);
      if (warehouseAddressDetailTv == null) {
        break missingId;
      }

      id = R.id.warehouseAddressDetailValueTv;
      AppCompatTextView warehouseAddressDetailValueTv = rootView.findViewById(id);
      if (warehouseAddressDetailValueTv == null) {
        break missingId;
      }

      id = R.id.warehouseAddressTv;
      AppCompatTextView warehouseAddressTv = rootView.findViewById(id);
      if (warehouseAddressTv == null) {
        break missingId;
      }

      id = R.id.warehouseAddressValueTv;
      AppCompatTextView warehouseAddressValueTv = rootView.findViewById(id);
      if (warehouseAddressValueTv == null) {
        break missingId;
      }

      id = R.id.warehouseArrowIv;
      AppCompatImageView warehouseArrowIv = rootView.findViewById(id);
      if (warehouseArrowIv == null) {
        break missingId;
      }

      id = R.id.warehouseCodeTv;
      AppCompatTextView warehouseCodeTv = rootView.findViewById(id);
      if (warehouseCodeTv == null) {
        break missingId;
      }

      id = R.id.warehouseCodeValueTv;
      AppCompatTextView warehouseCodeValueTv = rootView.findViewById(id);
      if (warehouseCodeValueTv == null) {
        break missingId;
      }

      id = R.id.warehouseInfoCl;
      ConstraintLayout warehouseInfoCl = rootView.findViewById(id);
      if (warehouseInfoCl == null) {
        break missingId;
      }

      id = R.id.warehouseIv;
      AppCompatImageView warehouseIv = rootView.findViewById(id);
      if (warehouseIv == null) {
        break missingId;
      }

      id = R.id.warehouseNameTv;
      AppCompatTextView warehouseNameTv = rootView.findViewById(id);
      if (warehouseNameTv == null) {
        break missingId;
      }

      id = R.id.warehouseNameValueTv;
      AppCompatTextView warehouseNameValueTv = rootView.findViewById(id);
      if (warehouseNameValueTv == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast requires the layout's top
      // element to be a ConstraintLayout.
      return new ActivityWarehouseMapBinding((ConstraintLayout) rootView, addWarehouseLl, finishIb,
          listModeTv, locationBtn, mapView, warehouseAddressDetailTv, warehouseAddressDetailValueTv,
          warehouseAddressTv, warehouseAddressValueTv, warehouseArrowIv, warehouseCodeTv,
          warehouseCodeValueTv, warehouseInfoCl, warehouseIv, warehouseNameTv,
          warehouseNameValueTv);
    }
    // Example: every view up to mapView is found but warehouseAddressDetailTv is not. id then
    // holds R.id.warehouseAddressDetailTv, the entry name resolves to warehouseAddressDetailTv,
    // and the message reads Missing required view with ID: warehouseAddressDetailTv.
    String missingId = rootView.getResources().getResourceEntryName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
