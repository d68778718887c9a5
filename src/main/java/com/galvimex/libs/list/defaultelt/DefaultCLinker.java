/*
 * ILinker that uses the one render set through setmRender for every position. It reuses a recycled
 * cell only when that cell was built by a render of the same class, and it opens DefaultAffItemAct
 * for any item.
 */
package com.galvimex.libs.list.defaultelt;

import android.view.View;
import android.view.ViewGroup;

import com.galvimex.libs.list.interfaces.ILinker;
import com.galvimex.libs.list.interfaces.IRender;

import java.util.ArrayList;

public class DefaultCLinker implements  ILinker
{
private IRender _render;

    public IRender getmRender() {
        return _render;
    }

    public void setmRender(IRender mRender) {
        this._render = mRender;
    }

    @Override
    public IRender getRenderForPos(int position, Object dataObject) {
        // Returns null until setmRender has been called. getCellForPos needs a render, so it must
        // be set first.
        if(_render!=null)
        {
            return _render;
        }
        else{
            return null;
        }

    }

    @Override
    public View getCellForPos(View view, int Position, Object dataObject, ArrayList<Object> itemsContentada,ViewGroup arg2) {
        View v=view;

        IRender renders=getRenderForPos(Position,dataObject);
        if(v!=null)
        {
            // A recycled view carries its render in its tag, which DefaultCRender sets. That
            // render replaces _render, so later getRenderForPos calls return it.
            _render = (IRender)(v.getTag()) ;
            // a recycled view built by another render cannot be reused
            if(!_render.getClass().getName().equals(renders.getClass().getName()))
                v=null;
        }
        if(v==null)
        {
            _render = renders;
            // When there is no usable recycled cell, the render for the position builds a new one.
            v=_render.initAfterConstruct();
        }

        return (_render.getCell(v, Position, (dataObject), itemsContentada, arg2));
    }

    @Override
    public Class<?> getIAff( int Position, Object dataObject) {
       return (DefaultAffItemAct.class);
    }

}
