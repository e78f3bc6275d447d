/*
 * Shows the name of each QuestionCategory in the lv_titlname view of a graidview_allcat cell;
 * getItem returns the whole QuestionCategory, not just its name.
 */
package com.fenrebex.petroleumbridge.activity.consulting.Question.publish;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.bean.QuestionCategory;

import java.util.List;

/**
 * The saved question categories, one name per cell, in graidview_allcat.
 */
public class SavedCategoryAdapter extends BaseAdapter {
    private Context mContext;
    private List<QuestionCategory> list;

    public SavedCategoryAdapter(Context context, List<QuestionCategory> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // list must not be null, because size is called on it with no check. The list is kept by
        // reference, so changes made elsewhere appear at the next refresh.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.graidview_allcat, null);
        }
        ((TextView) convertView.findViewById(R.id.lv_titlname)).setText(list.get(position).getName());
        return convertView;
    }
}
