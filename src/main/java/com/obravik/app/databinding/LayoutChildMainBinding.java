/*
 * Binds the layout_child_main layout, whose root is a ScrollView, to nine typed controls: a
 * button, five checkboxes, a seek bar, a text view and an ExpandableRelativeLayout. It can be
 * inflated on its own, or bind can wrap a view that is already part of another layout, as
 * ActivitySettingBinding does. bind resolves the ids one after another and either returns a
 * binding with every field set or throws, naming the first id it could not find.
 */
package com.obravik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.android.material.button.MaterialButton;
import com.obravik.app.R;

public final class LayoutChildMainBinding implements ViewBinding {
  /**
   * The root is a ScrollView, unlike the RelativeLayout roots of the other bindings, so getRoot
   * returns that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnStartStop;

  @NonNull
  public final CheckBox cb4Corner;

  @NonNull
  public final CheckBox cbBottomLeft;

  @NonNull
  public final CheckBox cbBottomRight;

  @NonNull
  public final CheckBox cbTopLeft;

  @NonNull
  public final CheckBox cbTopRight;

  @NonNull
  public final SeekBar sbRadius;

  @NonNull
  public final TextView tvColor;

  @NonNull
  public final ExpandableRelativeLayout viewCornerSetting;

  private LayoutChildMainBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnStartStop,
      @NonNull CheckBox cb4Corner, @NonNull CheckBox cbBottomLeft, @NonNull CheckBox cbBottomRight,
      @NonNull CheckBox cbTopLeft, @NonNull CheckBox cbTopRight, @NonNull SeekBar sbRadius,
      @NonNull TextView tvColor, @NonNull ExpandableRelativeLayout viewCornerSetting) {
    this.rootView = rootView;
    this.btnStartStop = btnStartStop;
    this.cb4Corner = cb4Corner;
    this.cbBottomLeft = cbBottomLeft;
    this.cbBottomRight = cbBottomRight;
    this.cbTopLeft = cbTopLeft;
    this.cbTopRight = cbTopRight;
    this.sbRadius = sbRadius;
    this.tvColor = tvColor;
    this.viewCornerSetting = viewCornerSetting;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChildMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChildMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the inflated ScrollView, because with true LayoutInflater would return
    // the parent and the cast in bind would fail.
    View root = inflater.inflate(R.layout.layout_child_main, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChildMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnStartStop;
      // findChildViewById searches below rootView through its children, so the root itself never
      // matches. A rootView that is not a ViewGroup makes every lookup return null, and bind then
      // fails on this first id.
      MaterialButton btnStartStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStartStop == null) {
        break missingId;
      }

      id = R.id.cb4Corner;
      // The lookups run in the listed order, so if several checkboxes are missing, the message
      // names cb4Corner before any of the four corner boxes.
      CheckBox cb4Corner = ViewBindings.findChildViewById(rootView, id);
      if (cb4Corner == null) {
        break missingId;
      }

      id = R.id.cbBottomLeft;
      CheckBox cbBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (cbBottomLeft == null) {
        break missingId;
      }

      id = R.id.cbBottomRight;
      CheckBox cbBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (cbBottomRight == null) {
        break missingId;
      }

      id = R.id.cbTopLeft;
      CheckBox cbTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (cbTopLeft == null) {
        break missingId;
      }

      id = R.id.cbTopRight;
      CheckBox cbTopRight = ViewBindings.findChildViewById(rootView, id);
      if (cbTopRight == null) {
        break missingId;
      }

      id = R.id.sbRadius;
      SeekBar sbRadius = ViewBindings.findChildViewById(rootView, id);
      if (sbRadius == null) {
        break missingId;
      }

      id = R.id.tvColor;
      TextView tvColor = ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.viewCornerSetting;
      // The generic lookup returns the declared type without checking it, so a view with this id
      // of another class throws ClassCastException at this assignment, not the
      // NullPointerException below.
      ExpandableRelativeLayout viewCornerSetting = ViewBindings.findChildViewById(rootView, id);
      if (viewCornerSetting == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView, which also happens
      // when ActivitySettingBinding passes a nested view of another type.
      return new LayoutChildMainBinding((ScrollView) rootView, btnStartStop, cb4Corner, cbBottomLeft,
          cbBottomRight, cbTopLeft, cbTopRight, sbRadius, tvColor, viewCornerSetting);
    }
    // Reached only through a break; for example, if only sbRadius is missing, the seven earlier
    // lookups succeed, id holds R.id.sbRadius, and the message ends with that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
