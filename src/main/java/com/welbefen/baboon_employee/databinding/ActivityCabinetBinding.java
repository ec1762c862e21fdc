/*
 * Gives typed, final access to the views of the activity_cabinet layout, so callers avoid repeated
 * findViewById calls. inflate creates the layout and hands its root to bind. bind looks up each
 * required child by id in a fixed order and either builds the binding or throws, naming the first
 * id it could not find. The layout root must be a ConstraintLayout because bind casts it, and
 * getRoot returns that root for attaching or setting as content.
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

/**
 * The constructor is private, so every instance comes from bind, and all fields are fixed once it
 * returns.
 */
public final class ActivityCabinetBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with the ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is non-null because bind refuses to construct the binding when any
   * lookup fails.
   */
  @NonNull
  public final LinearLayout addCabinetLl;

  @NonNull
  public final AppCompatTextView cabinetAddressDetailTv;

  @NonNull
  public final AppCompatTextView cabinetAddressDetailValueTv;

  @NonNull
  public final AppCompatTextView cabinetAddressTv;

  @NonNull
  public final AppCompatTextView cabinetAddressValueTv;

  @NonNull
  public final AppCompatImageView cabinetArrowIv;

  @NonNull
  public final AppCompatTextView cabinetCodeTv;

  @NonNull
  public final AppCompatTextView cabinetCodeValueTv;

  /**
   * A nested ConstraintLayout found by id inside the root, not the root itself.
   */
  @NonNull
  public final ConstraintLayout cabinetInfoCl;

  @NonNull
  public final AppCompatImageView cabinetIv;

  @NonNull
  public final AppCompatTextView cabinetNameTv;

  @NonNull
  public final AppCompatTextView cabinetNameValueTv;

  @NonNull
  public final AppCompatImageButton finishIb;

  @NonNull
  public final AppCompatTextView listModeTv;

  @NonNull
  public final AppCompatImageButton locationBtn;

  /**
   * Declared with the map library's MapView class; a different view class under this id would fail
   * at bind time.
   */
  @NonNull
  public final MapView mapView;

  /**
   * Only stores references; the parameter order must match the call at the end of bind.
   */
  private ActivityCabinetBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addCabinetLl, @NonNull AppCompatTextView cabinetAddressDetailTv,
      @NonNull AppCompatTextView cabinetAddressDetailValueTv,
      @NonNull AppCompatTextView cabinetAddressTv,
      @NonNull AppCompatTextView cabinetAddressValueTv,
      @NonNull AppCompatImageView cabinetArrowIv, @NonNull AppCompatTextView cabinetCodeTv,
      @NonNull AppCompatTextView cabinetCodeValueTv, @NonNull ConstraintLayout cabinetInfoCl,
      @NonNull AppCompatImageView cabinetIv, @NonNull AppCompatTextView cabinetNameTv,
      @NonNull AppCompatTextView cabinetNameValueTv, @NonNull AppCompatImageButton finishIb,
      @NonNull AppCompatTextView listModeTv, @NonNull AppCompatImageButton locationBtn,
      @NonNull MapView mapView) {
    this.rootView = rootView;
    this.addCabinetLl = addCabinetLl;
    this.cabinetAddressDetailTv = cabinetAddressDetailTv;
    this.cabinetAddressDetailValueTv = cabinetAddressDetailValueTv;
    this.cabinetAddressTv = cabinetAddressTv;
    this.cabinetAddressValueTv = cabinetAddressValueTv;
    this.cabinetArrowIv = cabinetArrowIv;
    this.cabinetCodeTv = cabinetCodeTv;
    this.cabinetCodeValueTv = cabinetCodeValueTv;
    this.cabinetInfoCl = cabinetInfoCl;
    this.cabinetIv = cabinetIv;
    this.cabinetNameTv = cabinetNameTv;
    this.cabinetNameValueTv = cabinetNameValueTv;
    this.finishIb = finishIb;
    this.listModeTv = listModeTv;
    this.locationBtn = locationBtn;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root's layout_* attributes get no parent to build layout params
   * from.
   */
  @NonNull
  public static ActivityCabinetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCabinetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view itself, so bind always receives the layout's
    // own root. inflate(..., true) would return the parent instead. Passing the parent still lets
    // layout params be built from it.
    View root = inflater.inflate(R.layout.activity_cabinet, parent, false);
    // When attachToParent is true, parent must be non-null or addView cannot be called.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view already inflated from activity_cabinet, such as one from setContentView or a
   * parent layout, and fails fast if it lacks any required child.
   */
  @NonNull
  public static ActivityCabinetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The id variable keeps the id currently being looked up, so after any break the throw below
    // can name it. Falling through to the return means all 16 children were found.
    missingId: {
      id = R.id.addCabinetLl;
      // findViewById is generic, so the result is cast to the declared type. A view of another
      // class under this id throws ClassCastException instead of breaking out.
      LinearLayout addCabinetLl = rootView.findViewById(id);
      if (addCabinetLl == null) {
        break missingId;
      }

      id = R.id.cabinetAddressDetailTv;
      AppCompatTextView cabinetAddressDetailTv = rootView.findViewById(id);
      if (cabinetAddressDetailTv == null) {
        break missingId;
      }

      id = R.id.cabinetAddressDetailValueTv;
      AppCompatTextView cabinetAddressDetailValueTv = rootView.findViewById(id);
      if (cabinetAddressDetailValueTv == null) {
        break missingId;
      }

      id = R.id.cabinetAddressTv;
      AppCompatTextView cabinetAddressTv = rootView.findViewById(id);
      if (cabinetAddressTv == null) {
        break missingId;
      }

      id = R.id.cabinetAddressValueTv;
      AppCompatTextView cabinetAddressValueTv = rootView.findViewById(id);
      if (cabinetAddressValueTv == null) {
        break missingId;
      }

      id = R.id.cabinetArrowIv;
      AppCompatImageView cabinetArrowIv = rootView.findViewById(id);
      if (cabinetArrowIv == null) {
        break missingId;
      }

      id = R.id.cabinetCodeTv;
      AppCompatTextView cabinetCodeTv = rootView.findViewById(id);
      if (cabinetCodeTv == null) {
        break missingId;
      }

      id = R.id.cabinetCodeValueTv;
      AppCompatTextView cabinetCodeValueTv = rootView.findViewById(id);
      if (cabinetCodeValueTv == null) {
        break missingId;
      }

      id = R.id.cabinetInfoCl;
      ConstraintLayout cabinetInfoCl = rootView.findViewById(id);
      if (cabinetInfoCl == null) {
        break missingId;
      }

      id = R.id.cabinetIv;
      AppCompatImageView cabinetIv = rootView.findViewById(id);
      if (cabinetIv == null) {
        break missingId;
      }

      id = R.id.cabinetNameTv;
      AppCompatTextView cabinetNameTv = rootView.findViewById(id);
      if (cabinetNameTv == null) {
        break missingId;
      }

      id = R.id.cabinetNameValueTv;
      AppCompatTextView cabinetNameValueTv = rootView.findViewById(id);
      if (cabinetNameValueTv == null) {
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

      // The cast holds only when the layout root is a ConstraintLayout, so rootView must be that
      // root and not a parent container.
      return new ActivityCabinetBinding((ConstraintLayout) rootView, addCabinetLl,
          cabinetAddressDetailTv, cabinetAddressDetailValueTv, cabinetAddressTv,
          cabinetAddressValueTv, cabinetArrowIv, cabinetCodeTv, cabinetCodeValueTv, cabinetInfoCl,
          cabinetIv, cabinetNameTv, cabinetNameValueTv, finishIb, listModeTv, locationBtn, mapView);
    }
    // Example: if cabinetIv is absent, id still holds R.id.cabinetIv and the message reads
    // "Missing required view with ID: cabinetIv". Only the first missing id in lookup order is
    // reported.
    String missingId = rootView.getResources().getResourceEntryName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
