/*
 * Typed holder for the views of the item_staff layout, with one final field per identified view,
 * filled through the constructor. It also offers static inflate and bind entry points. Each short
 * overload adds the default component from DataBindingUtil and forwards to the overload that takes
 * an Object component. That overload inflates or binds R.layout.item_staff through
 * ViewDataBinding. A subclass does the view lookup, so this class fixes only the field set and the
 * constructor's parameter order.
 */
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
 * Abstract, so callers obtain instances only through the static inflate and bind methods.
 */
public abstract class ItemStaffBinding extends ViewDataBinding {
  @NonNull
  public final EvenLinearLayout cellStaff;

  @NonNull
  public final TextView clubStaffDob;

  @NonNull
  public final TextView clubStaffEcarriere;

  @NonNull
  public final TextView clubStaffEpalmares;

  @NonNull
  public final TextView clubStaffFonction;

  @NonNull
  public final TextView clubStaffFullName;

  @NonNull
  public final LinearLayout clubStaffInfoLayoutLeft;

  @NonNull
  public final TextView clubStaffJcarriere;

  @NonNull
  public final TextView clubStaffJpalmares;

  @NonNull
  public final TextView clubStaffLbEcarriere;

  @NonNull
  public final TextView clubStaffLbEpalmares;

  @NonNull
  public final TextView clubStaffLbJcarriere;

  @NonNull
  public final TextView clubStaffLbJpalmares;

  @NonNull
  public final TextView clubStaffNationalite;

  @NonNull
  public final AsyncImageView clubStaffPhoto;

  /**
   * Parameters follow alphabetical field order, not layout order, so a subclass must pass each
   * view in exactly this position. Swapping two TextViews still compiles but binds the wrong view.
   */
  protected ItemStaffBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EvenLinearLayout cellStaff, TextView clubStaffDob, TextView clubStaffEcarriere,
      TextView clubStaffEpalmares, TextView clubStaffFonction, TextView clubStaffFullName,
      LinearLayout clubStaffInfoLayoutLeft, TextView clubStaffJcarriere,
      TextView clubStaffJpalmares, TextView clubStaffLbEcarriere, TextView clubStaffLbEpalmares,
      TextView clubStaffLbJcarriere, TextView clubStaffLbJpalmares, TextView clubStaffNationalite,
      AsyncImageView clubStaffPhoto) {
    // The third argument is the count of observed local fields; ItemStaffBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.cellStaff = cellStaff;
    this.clubStaffDob = clubStaffDob;
    this.clubStaffEcarriere = clubStaffEcarriere;
    this.clubStaffEpalmares = clubStaffEpalmares;
    this.clubStaffFonction = clubStaffFonction;
    this.clubStaffFullName = clubStaffFullName;
    this.clubStaffInfoLayoutLeft = clubStaffInfoLayoutLeft;
    this.clubStaffJcarriere = clubStaffJcarriere;
    this.clubStaffJpalmares = clubStaffJpalmares;
    this.clubStaffLbEcarriere = clubStaffLbEcarriere;
    this.clubStaffLbEpalmares = clubStaffLbEpalmares;
    this.clubStaffLbJcarriere = clubStaffLbJcarriere;
    this.clubStaffLbJpalmares = clubStaffLbJpalmares;
    this.clubStaffNationalite = clubStaffNationalite;
    this.clubStaffPhoto = clubStaffPhoto;
  }

  @NonNull
  public static ItemStaffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. It is necessary to pass either an instance of
   * DataBindingComponent or null (but no other types).
   */
  @Deprecated
  @NonNull
  public static ItemStaffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_staff, attaches it to root only when attachToRoot is
    // true, and returns the binding for the new view.
    return ViewDataBinding.<ItemStaffBinding>inflateInternal(inflater, R.layout.item_staff, root, attachToRoot, component);
  }

  @NonNull
  public static ItemStaffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. It is necessary to pass either an instance of
   * DataBindingComponent or null (but no other types).
   */
  @Deprecated
  @NonNull
  public static ItemStaffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is inflated unattached and without parent layout parameters; the
    // caller adds it to a container later.
    return ViewDataBinding.<ItemStaffBinding>inflateInternal(inflater, R.layout.item_staff, null, false, component);
  }

  public static ItemStaffBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. It is necessary to pass either an instance of
   * DataBindingComponent or null (but no other types).
   */
  @Deprecated
  public static ItemStaffBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.item_staff; bind returns the binding
    // that ViewDataBinding finds or creates for it.
    return (ItemStaffBinding)bind(component, view, R.layout.item_staff);
  }
}
