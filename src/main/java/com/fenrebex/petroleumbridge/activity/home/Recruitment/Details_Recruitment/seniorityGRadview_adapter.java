package com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment;

import android.content.Context;

import com.fenrebex.petroleumbridge.activity.home.Recruitment.search.Gradview_adapter;

import java.util.List;

/**
 * The grid of a posting's conditions (education, experience, nature, place), shown as tags.
 */
public class seniorityGRadview_adapter extends Gradview_adapter {
    public seniorityGRadview_adapter(Context context, List<String> labels) {
        super(context, labels);
    }
}
