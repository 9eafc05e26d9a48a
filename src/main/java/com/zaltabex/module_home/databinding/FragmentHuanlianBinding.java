/*
 * Wraps the huanlian layout, whose ConstraintLayout root holds a single SuperTextView, btnStart,
 * so callers can reach it without their own lookup. inflate builds the tree and forwards it to
 * bind. bind resolves btnStart once and throws if it is absent, so the field is never null on a
 * returned binding.
 */
package com.zaltabex.module_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.allen.library.SuperTextView;
import com.zaltabex.module_home.R;

public final class FragmentHuanlianBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperTextView btnStart;

  private FragmentHuanlianBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperTextView btnStart) {
    this.rootView = rootView;
    this.btnStart = btnStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHuanlianBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHuanlianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_huanlian, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHuanlianBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id.
    int id;
    missingId: {
      id = R.id.btnStart;
      SuperTextView btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      return new FragmentHuanlianBinding((ConstraintLayout) rootView, btnStart);
    }
    // Only btnStart can fail here, so the message always names that id resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
