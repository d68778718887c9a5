package com.galvimex.views.base.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.databinding.ItemStaffBinding;
import com.galvimex.andlfp.news.menu.clubs.staff.StaffAdapter;
import com.galvimex.andlfp.news.menu.clubs.staff.StaffListItem;
import com.galvimex.lfplib.entity.staff.StaffItem;
import com.galvimex.views.base.adapter.holder.BindableViewHolder;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseArrayBindingAdapterTest {

    /** The row's layout comes from its view type, its binding from the data-binding mapper. */
    @Test
    public void rowsAreBoundThroughTheLayoutsBinding() {
        final StaffItem staff = new Gson().fromJson("{\"staff_fullname\":\"Jean Dupont\",\"staff_function\":\"Entraineur\"}", StaffItem.class);
        final StaffAdapter adapter = new StaffAdapter();
        adapter.submitList(Collections.singletonList(new StaffListItem(null, staff)));
        assertEquals(1, adapter.getItemCount());

        final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        final int viewType = adapter.getItemViewType(0);
        assertEquals(R.layout.item_staff, viewType);
        final BindableViewHolder<?> holder = adapter.createViewHolder(parent, viewType);
        assertTrue(holder.getBindings() instanceof ItemStaffBinding);
        adapter.bindViewHolder(holder, 0);
        assertEquals("Jean Dupont", ((ItemStaffBinding) holder.getBindings()).clubStaffFullName.getText().toString());
    }
}
