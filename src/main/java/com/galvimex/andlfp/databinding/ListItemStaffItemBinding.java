package com.galvimex.andlfp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andlfp.R;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.utils.EvenLinearLayout;

/**
 * Binding for R.layout.list_item_staff_item: a title above a staff cell. The root LinearLayout is
 * not exposed as a field.
 */
public abstract class ListItemStaffItemBinding extends ViewDataBinding {
  @NonNull
  public final EvenLinearLayout cellStaff;

  @NonNull
  public final TextView clubStaffFullName;

  @NonNull
  public final LinearLayout clubStaffInfoLayoutLeft;

  @NonNull
  public final AsyncImageView clubStaffPhoto;

  @NonNull
  public final TextView title;

  /**
   * Argument order must match the Impl constructor, which passes each view by its slot in the
   * bindings array.
   */
  protected ListItemStaffItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EvenLinearLayout cellStaff, TextView clubStaffFullName,
      LinearLayout clubStaffInfoLayoutLeft, AsyncImageView clubStaffPhoto, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cellStaff = cellStaff;
    this.clubStaffFullName = clubStaffFullName;
    this.clubStaffInfoLayoutLeft = clubStaffInfoLayoutLeft;
    this.clubStaffPhoto = clubStaffPhoto;
    this.title = title;
  }

  @NonNull
  public static ListItemStaffItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. It is necessary to pass either an instance of
   * DataBindingComponent or null (but no other types).
   */
  @Deprecated
  @NonNull
  public static ListItemStaffItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.list_item_staff_item and wraps the result in this binding type.
    return ViewDataBinding.<ListItemStaffItemBinding>inflateInternal(inflater, R.layout.list_item_staff_item, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemStaffItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. It is necessary to pass either an instance of
   * DataBindingComponent or null (but no other types).
   */
  @Deprecated
  @NonNull
  public static ListItemStaffItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemStaffItemBinding>inflateInternal(inflater, R.layout.list_item_staff_item, null, false, component);
  }

  public static ListItemStaffItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. It is necessary to pass either an instance of
   * DataBindingComponent or null (but no other types).
   */
  @Deprecated
  public static ListItemStaffItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated list_item_staff_item layout, since the result is
    // cast to this type.
    return (ListItemStaffItemBinding)bind(component, view, R.layout.list_item_staff_item);
  }
}
