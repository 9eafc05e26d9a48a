/*
 * Gives typed access to the nine child views of the activity_ptu layout, rooted in a LinearLayout:
 * a GPUImageView, a StickerView, two FrameLayouts, three TextViews and two ImageViews. Inflation
 * funnels into bind, which resolves every id in the order the fields are declared. It throws a
 * NullPointerException naming the first id absent, so a returned instance has all nine references
 * set.
 */
package com.zaltabex.module_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaltabex.libbasecoreui.widget.sticker.StickerView;
import com.zaltabex.module_home.R;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public final class ActivityPtuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnRePicker;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final GPUImageView gpuImage;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final StickerView sticker;

  @NonNull
  public final TextView tvTitle;

  private ActivityPtuBinding(@NonNull LinearLayout rootView, @NonNull TextView btnRePicker,
      @NonNull TextView btnSave, @NonNull FrameLayout fragmentContainer,
      @NonNull GPUImageView gpuImage, @NonNull FrameLayout imageLayout, @NonNull ImageView ivBack,
      @NonNull ImageView ivImg, @NonNull StickerView sticker, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnRePicker = btnRePicker;
    this.btnSave = btnSave;
    this.fragmentContainer = fragmentContainer;
    this.gpuImage = gpuImage;
    this.imageLayout = imageLayout;
    this.ivBack = ivBack;
    this.ivImg = ivImg;
    this.sticker = sticker;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPtuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPtuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false; when attachToParent is true, addView then
    // appends the root as the parent's last child.
    View root = inflater.inflate(R.layout.activity_ptu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPtuBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the code after it can still read which lookup
    // failed.
    int id;
    missingId: {
      id = R.id.btnRePicker;
      TextView btnRePicker = rootView.findViewById(id);
      if (btnRePicker == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // As with every lookup here, a view with this id but of a class other than GPUImageView
      // throws ClassCastException on assignment instead of reaching the null check.
      id = R.id.gpuImage;
      GPUImageView gpuImage = rootView.findViewById(id);
      if (gpuImage == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      FrameLayout imageLayout = rootView.findViewById(id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      // ivImg and ivBack share the ImageView type, so only their ids tell them apart; swapping the
      // ids in the layout would bind each field to the other view without any error.
      id = R.id.ivImg;
      ImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.sticker;
      StickerView sticker = rootView.findViewById(id);
      if (sticker == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The instance is built only after all nine lookups succeed, so no field of a returned
      // binding is null; the LinearLayout cast throws if the root has another type.
      return new ActivityPtuBinding((LinearLayout) rootView, btnRePicker, btnSave,
          fragmentContainer, gpuImage, imageLayout, ivBack, ivImg, sticker, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
