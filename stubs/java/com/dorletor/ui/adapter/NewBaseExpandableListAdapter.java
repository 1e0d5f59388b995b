// Stand-in for the maker's library class NewBaseExpandableListAdapter (not available from any registry): an expandable adapter over copies of group and child lists.
package com.dorletor.ui.adapter;

import android.content.Context;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class NewBaseExpandableListAdapter<G, C> extends BaseExpandableListAdapter {
    protected Context mContext;
    private final List<G> mGroupList = new ArrayList<>();
    private final List<List<C>> mChildList = new ArrayList<>();

    public NewBaseExpandableListAdapter(Context context) {
        mContext = context;
    }

    public void setGroupData(List<G> data) {
        mGroupList.clear();
        if (data != null) {
            mGroupList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setChildData(List<List<C>> data) {
        mChildList.clear();
        if (data != null) {
            mChildList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupPosition >= mChildList.size() || mChildList.get(groupPosition) == null) {
            return 0;
        }
        return mChildList.get(groupPosition).size();
    }

    @Override
    public G getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        return mChildList.get(groupPosition).get(childPosition);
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
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
