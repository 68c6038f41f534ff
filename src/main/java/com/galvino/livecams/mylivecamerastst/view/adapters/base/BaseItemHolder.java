/*
 * A generic RecyclerView holder that stores the bound item, its position and the list size. These
 * stay null or 0 until bindData is called.
 */
package com.galvino.livecams.mylivecamerastst.view.adapters.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseItemHolder<T> extends RecyclerView.ViewHolder {


    public T mObject;
    public int mPosition;
    public int mSize;

    public BaseItemHolder(View itemView) {
        super(itemView);
    }

    public void bindData(T o, int position, int size) {
        mObject = o;
        mPosition = position;
        mSize = size;

    }

}
