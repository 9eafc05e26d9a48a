/*
 * Maps the activity_pingtu layout to typed fields: two TextViews, btnRePicker and btnSave, a back
 * ImageView, a SquarePuzzleView and a RecyclerView, all under a ConstraintLayout root. The two
 * inflate overloads differ only in whether a parent is used. Both end in bind, which looks up the
 * five ids in declaration order and builds the instance only once every one is found.
 */
package com.zaltabex.module_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xiaopo.flying.puzzle.SquarePuzzleView;
import com.zaltabex.module_home.R;

public final class ActivityPingtuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnRePicker;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SquarePuzzleView puzzle;

  @NonNull
  public final RecyclerView rv;

  private ActivityPingtuBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnRePicker,
      @NonNull TextView btnSave, @NonNull ImageView ivBack, @NonNull SquarePuzzleView puzzle,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.btnRePicker = btnRePicker;
    this.btnSave = btnSave;
    this.ivBack = ivBack;
    this.puzzle = puzzle;
    this.rv = rv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPingtuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPingtuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the one-argument overload returns a detached tree
    // whose root has no layout params yet.
    View root = inflater.inflate(R.layout.activity_pingtu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPingtuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and the first null ends the block; if both puzzle and rv were
    // missing, id would still hold R.id.puzzle and only that name would appear in the exception.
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

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.puzzle;
      // The generic findViewById casts to SquarePuzzleView on assignment, so a view with this id
      // but of another class throws ClassCastException here rather than reaching the null check.
      SquarePuzzleView puzzle = rootView.findViewById(id);
      if (puzzle == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      return new ActivityPingtuBinding((ConstraintLayout) rootView, btnRePicker, btnSave, ivBack,
          puzzle, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
