/*
 * Holds typed references to the views of the activity_choose_address_map layout: a map with a
 * centre marker, a search bar, result lists and a toolbar. inflate builds the layout and passes
 * its root to bind. bind resolves each required child by id, then either constructs the binding or
 * throws a NullPointerException naming the first id not found. The root must be a
 * ConstraintLayout, since bind casts it before storing it for getRoot.
 */
package com.welbefen.baboon_employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.MapView;
import com.welbefen.baboon_employee.R;

/**
 * Built only through bind, so holding an instance means every view below was present in the
 * layout.
 */
public final class ActivityChooseAddressMapBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot can return it without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrowBottomIv;

  @NonNull
  public final AppCompatTextView cancelInputBtn;

  @NonNull
  public final AppCompatImageView centerMarkerIv;

  @NonNull
  public final AppCompatTextView currCityTv;

  @NonNull
  public final AppCompatImageButton locationBtn;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final AppCompatTextView markerInfoTv;

  /**
   * A ConstraintLayout Group is a helper that sets the visibility of the views it references. It
   * has its own id, so it is looked up like any other child.
   */
  @NonNull
  public final Group poiResultGroup;

  @NonNull
  public final RecyclerView poiSearchResultRv;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View searchBgView;

  @NonNull
  public final ConstraintLayout searchCl;

  @NonNull
  public final View searchDividerView;

  @NonNull
  public final AppCompatEditText searchEt;

  @NonNull
  public final AppCompatImageView searchIconIv;

  @NonNull
  public final AppCompatTextView searchResultEmptyTv;

  @NonNull
  public final RecyclerView searchResultRv;

  /**
   * The androidx.appcompat Toolbar class; a framework Toolbar under this id would fail the cast in
   * bind.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Only copies references; the argument order in bind's final call must follow this parameter
   * list.
   */
  private ActivityChooseAddressMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrowBottomIv, @NonNull AppCompatTextView cancelInputBtn,
      @NonNull AppCompatImageView centerMarkerIv, @NonNull AppCompatTextView currCityTv,
      @NonNull AppCompatImageButton locationBtn, @NonNull MapView mapView,
      @NonNull AppCompatTextView markerInfoTv, @NonNull Group poiResultGroup,
      @NonNull RecyclerView poiSearchResultRv, @NonNull View searchBgView,
      @NonNull ConstraintLayout searchCl, @NonNull View searchDividerView,
      @NonNull AppCompatEditText searchEt, @NonNull AppCompatImageView searchIconIv,
      @NonNull AppCompatTextView searchResultEmptyTv, @NonNull RecyclerView searchResultRv,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.arrowBottomIv = arrowBottomIv;
    this.cancelInputBtn = cancelInputBtn;
    this.centerMarkerIv = centerMarkerIv;
    this.currCityTv = currCityTv;
    this.locationBtn = locationBtn;
    this.mapView = mapView;
    this.markerInfoTv = markerInfoTv;
    this.poiResultGroup = poiResultGroup;
    this.poiSearchResultRv = poiSearchResultRv;
    this.searchBgView = searchBgView;
    this.searchCl = searchCl;
    this.searchDividerView = searchDividerView;
    this.searchEt = searchEt;
    this.searchIconIv = searchIconIv;
    this.searchResultEmptyTv = searchResultEmptyTv;
    this.searchResultRv = searchResultRv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseAddressMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes cannot be turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseAddressMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When attachToParent is true, the root is added afterwards, so
    // bind gets the layout root rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_choose_address_map, parent, false);
    // A true attachToParent with a null parent would fail at addView, so callers must supply a
    // parent in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Used when the view tree already exists, for example after setContentView with the layout id.
   * The view must be the root of this layout, not an ancestor.
   */
  @NonNull
  public static ActivityChooseAddressMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in a fixed order, and the first null breaks out of the block with id still set
    // to the failing id. Reaching the return means all 17 children resolved.
    missingId: {
      id = R.id.arrowBottomIv;
      // The generic findViewById casts to the declared type, so a view of the wrong class under
      // this id raises ClassCastException rather than the missing-view error.
      AppCompatImageView arrowBottomIv = rootView.findViewById(id);
      if (arrowBottomIv == null) {
        break missingId;
      }

      id = R.id.cancelInputBtn;
      AppCompatTextView cancelInputBtn = rootView.findViewById(id);
      if (cancelInputBtn == null) {
        break missingId;
      }

      id = R.id.centerMarkerIv;
      AppCompatImageView centerMarkerIv = rootView.findViewById(id);
      if (centerMarkerIv == null) {
        break missingId;
      }

      id = R.id.currCityTv;
      AppCompatTextView currCityTv = rootView.findViewById(id);
      if (currCityTv == null) {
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

      id = R.id.markerInfoTv;
      AppCompatTextView markerInfoTv = rootView.findViewById(id);
      if (markerInfoTv == null) {
        break missingId;
      }

      id = R.id.poiResultGroup;
      Group poiResultGroup = rootView.findViewById(id);
      if (poiResultGroup == null) {
        break missingId;
      }

      id = R.id.poiSearchResultRv;
      RecyclerView poiSearchResultRv = rootView.findViewById(id);
      if (poiSearchResultRv == null) {
        break missingId;
      }

      id = R.id.searchBgView;
      View searchBgView = rootView.findViewById(id);
      if (searchBgView == null) {
        break missingId;
      }

      id = R.id.searchCl;
      ConstraintLayout searchCl = rootView.findViewById(id);
      if (searchCl == null) {
        break missingId;
      }

      id = R.id.searchDividerView;
      View searchDividerView = rootView.findViewById(id);
      if (searchDividerView == null) {
        break missingId;
      }

      id = R.id.searchEt;
      AppCompatEditText searchEt = rootView.findViewById(id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.searchIconIv;
      AppCompatImageView searchIconIv = rootView.findViewById(id);
      if (searchIconIv == null) {
        break missingId;
      }

      id = R.id.searchResultEmptyTv;
      AppCompatTextView searchResultEmptyTv = rootView.findViewById(id);
      if (searchResultEmptyTv == null) {
        break missingId;
      }

      id = R.id.searchResultRv;
      RecyclerView searchResultRv = rootView.findViewById(id);
      if (searchResultRv == null) {
        break missingId;
      }

      // Last lookup. If it succeeds, construction below cannot fail except on the root cast.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new ActivityChooseAddressMapBinding((ConstraintLayout) rootView, arrowBottomIv,
          cancelInputBtn, centerMarkerIv, currCityTv, locationBtn, mapView, markerInfoTv,
          poiResultGroup, poiSearchResultRv, searchBgView, searchCl, searchDividerView, searchEt,
          searchIconIv, searchResultEmptyTv, searchResultRv, toolbar);
    }
    // Example: with searchEt missing, id holds R.id.searchEt, its entry name is "searchEt", and
    // the message reads "Missing required view with ID: searchEt".
    String missingId = rootView.getResources().getResourceEntryName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
