/*
 * Draws a section-header row of the home match list: one text view showing the display name that
 * DesignHelper derives from the item's key. Each instance is tied to the single cell it inflates.
 */
package com.galvimex.andlfp.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.utils.DesignHelper;
import com.galvimex.libs.list.interfaces.IRender;

import java.util.ArrayList;

public class SectionRender implements IRender
{

    private Activity mAct;
    private TextView mTv;
    private ViewGroup parent;
    private int res = R.layout.item_list_home;


    public SectionRender(final Activity pAct)
    {
        mAct = pAct;
    }

    @Override
    public View initAfterConstruct()
    {
        // Inflates without attaching, since the parent field is never set. Caches the text view
        // and tags the cell with this render so the linker finds it on reuse.
        View cell = LayoutInflater.from(mAct).inflate(res, parent, false);
        initCell(cell);
        // Add Render in Tag
        cell.setTag(this);
        return cell;
    }

    @Override
    public View getCell(View pCell, int pPosition, Object pO, ArrayList<Object> pListVisible, ViewGroup pParent)
    {
        // Writes into the text view cached at inflation, so this must be the render taken from
        // pCell's tag. Clearing first means a null key leaves the header empty.
        resetCell();
        String key = (String) pO;
        setCellContent(key);
        return pCell;
    }

    private void initCell(View pCell)
    {
        mTv = (TextView) pCell.findViewById(R.id.compname);
    };

    private void resetCell()
    {
        // text clean
        mTv.setText(null);
    }

    private void setCellContent(String pKey)
    {
        if (pKey != null)
        {
            String name = DesignHelper.getNameFromkey(mAct, pKey);
            mTv.setText(name);

        }

    }


    @Override
    public int getHeightCellforData(int pPosition, Object pO)
    {
        return 40;
    }

}
