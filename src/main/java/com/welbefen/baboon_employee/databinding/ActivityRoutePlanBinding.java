/*
 * Wraps the activity_route_plan layout, a ConstraintLayout root with a map, a start-navigation
 * button and a toolbar, in typed fields. Callers go through inflate, which ends in bind, or call
 * bind directly on an existing root. bind fails fast with a NullPointerException naming the first
 * absent view, so a returned binding never holds a null field.
 */
package com.welbefen.baboon_employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.MapView;
import com.welbefen.baboon_employee.R;

public final class ActivityRoutePlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final AppCompatButton startNavBtn;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; instances come only from bind after all three views are found.
   */
  private ActivityRoutePlanBinding(@NonNull ConstraintLayout rootView, @NonNull MapView mapView,
      @NonNull AppCompatButton startNavBtn, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.startNavBtn = startNavBtn;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoutePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout parameters from parent but is not attached by the inflater; attaching,
    // if asked, goes through addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_route_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoutePlanBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is missing.
    String missingId;
    missingId: {
      // The name is recorded before the lookup; a missing mapView yields "Missing required view
      // with ID: mapView".
      missingId = "mapView";
      MapView mapView = rootView.findViewById(R.id.mapView);
      if (mapView == null) {
        break missingId;
      }

      missingId = "startNavBtn";
      AppCompatButton startNavBtn = rootView.findViewById(R.id.startNavBtn);
      if (startNavBtn == null) {
        break missingId;
      }

      missingId = "toolbar";
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // Casting to ConstraintLayout assumes that root type and throws ClassCastException
      // otherwise.
      return new ActivityRoutePlanBinding((ConstraintLayout) rootView, mapView, startNavBtn,
          toolbar);
    }
    // Only a break reaches this line, since the block ends in a return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
