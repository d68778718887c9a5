/*
 * IRender that inflates the default_cell layout, tags the root view with itself and fills every
 * cell with the same fixed text, whatever the data.
 */
package com.galvimex.libs.list.defaultelt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvimex.libs.list.R;
import com.galvimex.libs.list.interfaces.IRender;

import java.util.ArrayList;

public class DefaultCRender implements IRender
{
    private ViewGroup parent =null;

    private int res=R.layout.default_cell;
    private TextView Tv;

    private Activity mAct;

    public DefaultCRender(Activity act)
    {
        mAct=act;
    }
    @Override
    public View initAfterConstruct() {
        // parent is always null and attachToRoot is false. The cast requires the layout root to be
        // a LinearLayout.
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(mAct).inflate(res, parent, false);
        initCell(rootView);
        // The tag lets DefaultCLinker recover this render from a recycled view.
        rootView.setTag(this);
        return rootView;
    }

    @Override
    public View getCell(View view, int Position, Object dataObject,
                        ArrayList<Object> itemsContent,ViewGroup parentAff) {

        View v=view;
        // The text view is cleared first and then given the fixed text.
        resetCell();
        Tv.setText("default cell");


        return v;
    }


    @Override
    public int getHeightCellforData(int Position, Object dataObject) {
        // Every position reports the same height of 40.
        return 40;
    }

    private void initCell(View v)
    {
        Tv=(TextView)v.findViewById(R.id.default_txt);
    }
    private void resetCell()
    {
        Tv.setText(null);
    }

}
