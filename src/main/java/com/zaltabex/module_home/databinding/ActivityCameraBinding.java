/*
 * Holds typed references to the views of the camera layout. inflate builds the layout and hands it
 * to bind, which looks up each view by id in a fixed order and either returns a binding holding
 * all eight or throws, naming the first id not found.
 */
package com.zaltabex.module_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zaltabex.module_home.R;

public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnPaiShe;

  @NonNull
  public final TextView btnQieHuan;

  @NonNull
  public final TextView btnShanGuang;

  @NonNull
  public final TextView btnXiangCe;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final PreviewView preview;

  @NonNull
  public final RecyclerView rv;

  private ActivityCameraBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnPaiShe,
      @NonNull TextView btnQieHuan, @NonNull TextView btnShanGuang, @NonNull TextView btnXiangCe,
      @NonNull ImageView img, @NonNull ImageView ivBack, @NonNull PreviewView preview,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.btnPaiShe = btnPaiShe;
    this.btnQieHuan = btnQieHuan;
    this.btnShanGuang = btnShanGuang;
    this.btnXiangCe = btnXiangCe;
    this.img = img;
    this.ivBack = ivBack;
    this.preview = preview;
    this.rv = rv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to resolve against, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for its layout parameters but never attaches here, so the addView
    // below attaches it only once; passing attachToParent true with a null parent throws on
    // addView.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before checking, so breaking out of this block leaves the id
    // of the first view not found.
    missingId: {
      id = R.id.btnPaiShe;
      TextView btnPaiShe = rootView.findViewById(id);
      if (btnPaiShe == null) {
        break missingId;
      }

      id = R.id.btnQieHuan;
      TextView btnQieHuan = rootView.findViewById(id);
      if (btnQieHuan == null) {
        break missingId;
      }

      id = R.id.btnShanGuang;
      TextView btnShanGuang = rootView.findViewById(id);
      if (btnShanGuang == null) {
        break missingId;
      }

      id = R.id.btnXiangCe;
      TextView btnXiangCe = rootView.findViewById(id);
      if (btnXiangCe == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.preview;
      PreviewView preview = rootView.findViewById(id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityCameraBinding((ConstraintLayout) rootView, btnPaiShe, btnQieHuan,
          btnShanGuang, btnXiangCe, img, ivBack, preview, rv);
    }
    // getResourceName turns the id into its full resource name for the message, in the form
    // package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned, which is what lets every field be @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
