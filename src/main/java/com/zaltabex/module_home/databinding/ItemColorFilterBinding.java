/*
 * Binds a list item whose root is a CardView containing a GPUImageView and a selection ImageView,
 * keeping both as final fields. bind looks up the image view and then the selection marker, and
 * builds the binding only once both are present. Either inflate overload produces the tree and
 * delegates to bind. A missing child raises an exception that carries its resource name.
 */
package com.zaltabex.module_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.zaltabex.module_home.R;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public final class ItemColorFilterBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final GPUImageView itemGpuImage;

  @NonNull
  public final ImageView itemSelect;

  private ItemColorFilterBinding(@NonNull CardView rootView,
      @NonNull GPUImageView itemGpuImage, @NonNull ImageView itemSelect) {
    this.rootView = rootView;
    this.itemGpuImage = itemGpuImage;
    this.itemSelect = itemSelect;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_color_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorFilterBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id.
    int id;
    missingId: {
      id = R.id.item_gpuImage;
      // The generic findViewById casts to the assigned type, so a view with this id that is not a
      // GPUImageView throws ClassCastException instead of taking the missing-id path.
      GPUImageView itemGpuImage = rootView.findViewById(id);
      if (itemGpuImage == null) {
        break missingId;
      }

      id = R.id.item_select;
      ImageView itemSelect = rootView.findViewById(id);
      if (itemSelect == null) {
        break missingId;
      }

      // The root must be a CardView for this cast to succeed.
      return new ItemColorFilterBinding((CardView) rootView, itemGpuImage, itemSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
