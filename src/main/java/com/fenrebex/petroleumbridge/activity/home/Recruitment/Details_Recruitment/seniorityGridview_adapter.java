package com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment;

import android.content.Context;

import com.fenrebex.petroleumbridge.activity.home.Recruitment.search.Gridview_adapter;

import java.util.List;

/**
 * The grid of a posting's conditions (education, experience, nature, place), shown as tags.
 */
public class seniorityGridview_adapter extends Gridview_adapter {
    public seniorityGridview_adapter(Context context, List<String> labels) {
        super(context, labels);
    }
}
