package com.talreria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talreria.android.R;

/** View binding of the name dialog's layout {@code user_name_dialog_fragment}. */
public final class UserNameDialogFragmentBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final TextInputLayout textLayout;

  public final TextInputEditText nameET;

  public final MaterialButton submitBtn;

  public final FrameLayout progressContainer;

  public UserNameDialogFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputLayout textLayout, @NonNull TextInputEditText nameET,
      @NonNull MaterialButton submitBtn, @NonNull FrameLayout progressContainer) {
    this.rootView = rootView;
    this.textLayout = textLayout;
    this.nameET = nameET;
    this.submitBtn = submitBtn;
    this.progressContainer = progressContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserNameDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_name_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserNameDialogFragmentBinding bind(@NonNull View rootView) {
    TextInputLayout textLayout = ViewBindings.findChildViewById(rootView, R.id.textLayout);
    TextInputEditText nameET = ViewBindings.findChildViewById(rootView, R.id.nameET);
    MaterialButton submitBtn = ViewBindings.findChildViewById(rootView, R.id.submitBtn);
    FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, R.id.progressContainer);
    if (textLayout == null || nameET == null || submitBtn == null || progressContainer == null) {
      throw new NullPointerException("Missing required view in user_name_dialog_fragment");
    }
    return new UserNameDialogFragmentBinding((FrameLayout) rootView, textLayout, nameET, submitBtn,
        progressContainer);
  }
}
