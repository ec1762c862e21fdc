/*
 * Binds the activity_site_range layout, whose root is a ConstraintLayout, to typed fields for a
 * close image, a map, a title and a toolbar container. The inflate overloads inflate that layout
 * and pass the root to bind; bind may also be used on a root that already exists. bind finds each
 * child in a set order and throws a NullPointerException naming the first one it cannot find, so
 * every field of a returned binding is non-null.
 */
package com.welbefen.baboon_employee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.MapView;
import com.welbefen.baboon_employee.R;

public final class ActivitySiteRangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView finishIb;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView title;

  /**
   * Here the view with the toolbar ID is a RelativeLayout, not a Toolbar, so code that uses
   * Toolbar methods on other screens' bindings does not apply to this field.
   */
  @NonNull
  public final RelativeLayout toolbar;

  private ActivitySiteRangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView finishIb, @NonNull MapView mapView, @NonNull TextView title,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.finishIb = finishIb;
    this.mapView = mapView;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySiteRangeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySiteRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters while the inflater leaves the root unattached; a true
    // attachToParent with a null parent fails in addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_site_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySiteRangeBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first view that is missing.
    String missingId;
    missingId: {
      // Setting the name first keeps the report correct; if finishIb is absent, the message ends
      // in "finishIb".
      missingId = "finishIb";
      ImageView finishIb = rootView.findViewById(R.id.finishIb);
      if (finishIb == null) {
        break missingId;
      }

      missingId = "mapView";
      MapView mapView = rootView.findViewById(R.id.mapView);
      if (mapView == null) {
        break missingId;
      }

      missingId = "title";
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      missingId = "toolbar";
      RelativeLayout toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivitySiteRangeBinding((ConstraintLayout) rootView, finishIb, mapView, title,
          toolbar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
