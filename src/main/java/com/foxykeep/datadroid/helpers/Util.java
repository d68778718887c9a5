package com.foxykeep.datadroid.helpers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.galvimex.andlfp.R;

/**
 * Loader switchers: child 0 is the loader (R.id.loader_progress and R.id.loader_text), child 1 the
 * content. root is the switcher itself or a view that holds it.
 */
public class Util
{

  /**
   * Shows the content child.
   */
  public static void switchViewSwitcher(View root) {
    switchViewSwitcher(root, 1);
  }

  public static void switchViewSwitcher(View root, int child) {
    ViewSwitcher switcher = findSwitcher(root);
    if (switcher != null && switcher.getDisplayedChild() != child) {
      switcher.setDisplayedChild(child);
    }
  }

  /**
   * Shows the loader child with msg in place of the spinner.
   */
  public static void setNoResults(View root, String msg) {
    if (root == null) {
      return;
    }
    switchViewSwitcher(root, 0);
    View progress = root.findViewById(R.id.loader_progress);
    if (progress != null) {
      progress.setVisibility(View.GONE);
    }
    TextView text = (TextView) root.findViewById(R.id.loader_text);
    if (text != null) {
      text.setText(msg);
      text.setVisibility(View.VISIBLE);
    }
  }

  public static void setNoResults(View root, int resId) {
    if (root != null) {
      setNoResults(root, root.getContext().getString(resId));
    }
  }

  private static ViewSwitcher findSwitcher(View view) {
    if (view instanceof ViewSwitcher) {
      return (ViewSwitcher) view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        ViewSwitcher switcher = findSwitcher(group.getChildAt(i));
        if (switcher != null) {
          return switcher;
        }
      }
    }
    return null;
  }
}
