/*
 * Binds the activity_setting layout, which holds an ad container and a nested section wrapped in
 * its own LayoutChildMainBinding. inflate creates the root and hands it to bind. bind looks up the
 * two views in order, passes the nested one to LayoutChildMainBinding.bind, and returns a binding
 * only when every lookup succeeds.
 */
package com.obravik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obravik.app.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adViewContainer;

  /**
   * Binding for the nested section found by the id layout_child_main; the controls inside that
   * section are reached through its fields.
   */
  @NonNull
  public final LayoutChildMainBinding layoutChildMain;

  private ActivitySettingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adViewContainer, @NonNull LayoutChildMainBinding layoutChildMain) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.layoutChildMain = layoutChildMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is the layout itself and not the parent; a true flag
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.adViewContainer;
      RelativeLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.layout_child_main;
      // Looked up as a plain View because only its presence is checked here; the nested bind
      // checks its type.
      View layoutChildMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutChildMain == null) {
        break missingId;
      }
      // If a view inside the nested section is missing, this call throws its own
      // NullPointerException naming that inner id instead of one of this class's ids. It also
      // requires this view to be a ScrollView.
      LayoutChildMainBinding binding_layoutChildMain = LayoutChildMainBinding.bind(layoutChildMain);

      return new ActivitySettingBinding((RelativeLayout) rootView, adViewContainer,
          binding_layoutChildMain);
    }
    // id is either adViewContainer or layout_child_main, whichever lookup first came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
