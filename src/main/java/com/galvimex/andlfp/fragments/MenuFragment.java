/*
 * Builds the navigation drawer as an expandable list of menu items from MenuHelper and reports
 * clicks on them to the host activity. The host must be a BaseDrawerActivity. Its menu id picks
 * the group expanded at start and the rows drawn as activated. If the host also implements
 * DrawerMenuClickListener, it receives the id of each clicked item. Group clicks expand and
 * collapse groups one at a time with animation, and a childless group counts as an item itself.
 * The nested adapter draws group 0 with a dark layout and the rest with a light one, tinting icons
 * so activated rows get a highlight color.
 */
package com.galvimex.andlfp.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.BaseDrawerActivity;
import com.galvimex.andlfp.helpers.MenuHelper;
import com.galvimex.andlfp.menu.DrawerMenuItem;
import com.galvimex.andlfp.views.AnimatedExpandableListView;

import java.util.List;

public class MenuFragment extends Fragment {
    /**
     * Host activity captured in onAttach; null when the host does not implement the interface or
     * after detach, so every click path checks it before calling.
     */
    private DrawerMenuClickListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof DrawerMenuClickListener) {
            mListener = (DrawerMenuClickListener) activity;
        }
    }

    @Override
    public void onDetach() {
        // Cleared before detaching so a late click never calls into an activity the fragment has
        // already left.
        mListener = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final AnimatedExpandableListView mListView = (AnimatedExpandableListView) view.findViewById(R.id.list_view);
        // The cast requires a BaseDrawerActivity host; the id names the item for the current
        // screen and drives both the initial expansion and the activated highlighting in the
        // adapter.
        final int menuId = ((BaseDrawerActivity) getActivity()).getMenuId();

        final DrawerListAdapter adapter = new DrawerListAdapter(MenuHelper.getMainMenuItems(), getActivity(), menuId);
        mListView.setAdapter(adapter);

        // getGroupPosition returns -1 when the id belongs to no group, and then every group starts
        // collapsed.
        if (MenuHelper.getGroupPosition(menuId) != -1) {
            mListView.expandGroup(MenuHelper.getGroupPosition(menuId));
        }
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (adapter.getChildrenCount(groupPosition) == 0) {
                    // a group without children is clicked like a single item
                    if (mListener != null) {
                        DrawerMenuItem groupItem = (DrawerMenuItem) adapter.getGroup(groupPosition);
                        mListener.onDrawerItemClicked(groupItem.getId());
                    }
                }
                // Toggles with animation; before expanding, every other expanded group is
                // collapsed, so clicks keep at most one group open. E.g. with group 1 open,
                // clicking group 3 collapses 1 and then expands 3.
                if (parent.isGroupExpanded(groupPosition)) {
                    mListView.collapseGroupWithAnimation(groupPosition);
                } else {

                    // collapse all other groups
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        if (parent.isGroupExpanded(i) && i != groupPosition) {
                            mListView.collapseGroupWithAnimation(i);
                        }
                    }

                    mListView.expandGroupWithAnimation(groupPosition);
                }
                // Returning true consumes the click, so the list's own non-animated expand and
                // collapse does not also run.
                return true;
            }
        });

        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The reported id comes from the model item, not from the position-based ids the
                // adapter returns.
                DrawerMenuItem groupItem = (DrawerMenuItem) adapter.getGroup(groupPosition);
                DrawerMenuItem childItem = groupItem.getChildren().get(childPosition);

                if (mListener != null) {
                    mListener.onDrawerItemClicked(childItem.getId());
                }
                return true;
            }
        });
    }

    /**
     * Adapter over the top-level DrawerMenuItem list, where each item's getChildren() gives its
     * rows. Group and child ids are just positions and are declared unstable.
     */
    private static class DrawerListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

        /**
         * Group member is always at position 0.
         */
        public static final int GROUP_MEMBER_POSITION = 0;

        public static final int TYPE_BLACK = 0;
        /**
         * Must equal the number of distinct values getGroupType returns, which are TYPE_BLACK and
         * TYPE_WHITE.
         */
        private static final int GROUP_TYPE_COUNT = 2;
        public static final int TYPE_WHITE = 1;

        private List<DrawerMenuItem> items;
        private Context context;
        /**
         * Id of the current screen's item; any group or child with this id is drawn activated.
         */
        private int selectedMenuItemId;

        public DrawerListAdapter(List<DrawerMenuItem> items, Context context, int selectedMenuItemId) {
            this.items = items;
            this.context = context;
            this.selectedMenuItemId = selectedMenuItemId;
        }

        @Override
        public int getGroupCount() {
            // A null list yields an empty menu; the other methods index items directly, so they
            // are reached only when groups exist.
            return items == null ? 0 : items.size();
        }

        @Override
        public int getRealChildrenCount(int groupPosition) {
            // Each item's children list must be non-null; an empty list makes the group childless.
            return items.get(groupPosition).getChildren().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return items.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return items.get(groupPosition).getChildren().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Children take their group's style. In the dark style the highlight and normal colors
            // are the same resource, so activation does not change the tint there.
            final int type = getGroupType(groupPosition);
            final int layoutId = type == TYPE_BLACK ? R.layout.menu_list_item_dark : R.layout.menu_list_item;
            final int redText = type == TYPE_BLACK ? R.color.menu_item_dark_text_color : R.color.dark_red;
            final int blackText = type == TYPE_BLACK ? R.color.menu_item_dark_text_color : R.color.menu_item_light_text_color;

            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // A new row is inflated on every call; convertView is not reused.
            final View v = inflater.inflate(layoutId, parent, false);
            final DrawerMenuItem groupChildItem = (DrawerMenuItem) getGroup(groupPosition);
            final DrawerMenuItem childItem = groupChildItem.getChildren().get(childPosition);

            if (childItem.getId() == selectedMenuItemId) {
                v.setActivated(true);
            }
            bindItem(v, childItem, blackText, redText);

            Boolean last = (childPosition == ((DrawerMenuItem) getGroup(groupPosition)).getChildren().size() - 1) || (type == TYPE_BLACK);

            // For rows other than the last child of a light group, the divider becomes a 1-pixel
            // line indented by the icon width with margins. The last child and all dark rows keep
            // the divider from the layout.
            if (!last) {
                int m = v.getContext().getResources().getDimensionPixelSize(R.dimen.menu_icon_with_margins);
                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                lparams.setMargins(m, 0, 0, 0);
                v.findViewById(R.id.delim).setLayoutParams(lparams);
            }

            return v;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            int type = getGroupType(groupPosition);
            final DrawerMenuItem item = (DrawerMenuItem) getGroup(groupPosition);

            final int layoutId = type == TYPE_BLACK ? R.layout.menu_list_item_dark : R.layout.menu_list_item;
            final int redText = type == TYPE_BLACK ? R.color.menu_item_dark_text_color : R.color.dark_red;
            final int blackText = type == TYPE_BLACK ? R.color.menu_item_dark_text_color : R.color.menu_item_light_text_color;

            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            final View v = inflater.inflate(layoutId, parent, false);

            // A group is also activated when one of its children is the current screen, so the
            // parent stays highlighted while a sub-item is open.
            if (item.getId() == selectedMenuItemId) {
                v.setActivated(true);
            } else {
                for (DrawerMenuItem childItem : item.getChildren()) {
                    if (childItem.getId() == selectedMenuItemId) {
                        v.setActivated(true);
                    }
                }
            }

            bindItem(v, item, blackText, redText);

            ImageView expandIcon = (ImageView) v.findViewById(R.id.expand_icon);
            // Only groups with children get an arrow, pointing down while expanded and down-right
            // while collapsed, and tinted like the icon.
            if (item.getChildren().size() > 0) {
                final int drawableId = isExpanded ? R.drawable.ic_arrow_down_white : R.drawable.ic_arrow_down_right_white;
                expandIcon.setImageDrawable(getTintedDrawable(context, drawableId, redText, blackText));
            }

            return v;
        }

        private void bindItem(View v, DrawerMenuItem item, int blackText, int redText) {
            final TextView title = (TextView) v.findViewById(R.id.text);
            final ImageView icon = (ImageView) v.findViewById(R.id.icon);
            title.setText(item.textResId);
            // An iconResId of 0 leaves the layout's own icon untouched.
            if (item.iconResId != 0) {
                icon.setImageDrawable(getTintedDrawable(context, item.iconResId, redText, blackText));
            }
        }

        private Drawable getTintedDrawable(Context context, int drawableId, int redText, int blackText) {
            // mutate() gives this drawable its own state, so tinting it does not change other
            // drawables loaded from the same resource.
            final Drawable wrapped = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableId).mutate());
            // Order matters: ColorStateList uses the first matching state set, and the empty set
            // matches every state, so it must come last. An activated row gets redText and any
            // other row gets blackText.
            final int[][] states = new int[][]{
                    new int[]{android.R.attr.state_activated},
                    new int[]{},
            };
            final int[] colors = new int[]{
                    ContextCompat.getColor(context, redText),
                    ContextCompat.getColor(context, blackText)};
            final ColorStateList colorList = new ColorStateList(states, colors);
            DrawableCompat.setTintList(wrapped, colorList);
            return wrapped;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public int getGroupTypeCount() {
            return GROUP_TYPE_COUNT;
        }

        @Override
        public int getGroupType(int groupPosition) {
            // Only the first group is dark; every later position is light.
            return groupPosition == 0 ? TYPE_BLACK : TYPE_WHITE;
        }
    }

    /**
     * Implemented by the host activity to learn which menu item id was clicked; it is picked up in
     * onAttach.
     */
    public interface DrawerMenuClickListener {
        /**
         * Called when a menu item is clicked.
         *
         * @param menuItemId id of the clicked item
         */
        void onDrawerItemClicked(int menuItemId);
    }

}
