// Stand-in for the maker's library class NewBaseAdapter (not available from any registry): a list adapter over its own copy of the data.
package com.dorletor.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class NewBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    private final List<T> mList = new ArrayList<>();

    public NewBaseAdapter(Context context) {
        mContext = context;
    }

    public NewBaseAdapter<T> setData(List<T> data) {
        mList.clear();
        if (data != null) {
            mList.addAll(data);
        }
        notifyDataSetChanged();
        return this;
    }

    public void setMoreData(List<T> data) {
        if (data != null) {
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
