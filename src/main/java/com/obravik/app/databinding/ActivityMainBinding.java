/*
 * Gives typed access to four views of the activity_main layout so callers need no lookups of their
 * own. Callers either inflate the layout through one of the inflate methods, which end in bind, or
 * pass an already inflated root straight to bind. bind finds the views in a fixed order and either
 * returns a binding that holds all of them or throws, so a binding it returns never has a null
 * field.
 */
package com.obravik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obravik.app.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The layout root that getRoot returns; bind accepts only a root that is a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bannerAdViewContainer;

  @NonNull
  public final MaterialButton btnConnect;

  @NonNull
  public final FloatingActionButton fabSetting;

  @NonNull
  public final TextView tvCaution;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bannerAdViewContainer, @NonNull MaterialButton btnConnect,
      @NonNull FloatingActionButton fabSetting, @NonNull TextView tvCaution) {
    this.rootView = rootView;
    this.bannerAdViewContainer = bannerAdViewContainer;
    this.btnConnect = btnConnect;
    this.fabSetting = fabSetting;
    this.tvCaution = tvCaution;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root itself, because with true
    // LayoutInflater returns the parent and bind would get the wrong view; the parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // The view is attached by hand here, so attachToParent true with a null parent throws at this
    // step.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bannerAdViewContainer;
      RelativeLayout bannerAdViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdViewContainer == null) {
        break missingId;
      }

      id = R.id.btnConnect;
      MaterialButton btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.fabSetting;
      FloatingActionButton fabSetting = ViewBindings.findChildViewById(rootView, id);
      if (fabSetting == null) {
        break missingId;
      }

      id = R.id.tvCaution;
      TextView tvCaution = ViewBindings.findChildViewById(rootView, id);
      if (tvCaution == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityMainBinding((RelativeLayout) rootView, bannerAdViewContainer, btnConnect,
          fabSetting, tvCaution);
    }
    // This line is reached only through a break, and id then holds the lookup that failed; a
    // missing fabSetting, for example, gives a message ending in its full resource name, of the
    // form package:id/fabSetting.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
