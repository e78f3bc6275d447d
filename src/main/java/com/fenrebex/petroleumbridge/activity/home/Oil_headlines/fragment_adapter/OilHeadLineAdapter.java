package com.fenrebex.petroleumbridge.activity.home.Oil_headlines.fragment_adapter;

import android.content.Context;

import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.Bean.Industry;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.frament.Detail.OilHeadLineAdapter2;

import java.util.List;

/**
 * Rows of the industry-trends list, drawn as those of every headline list.
 */
public class OilHeadLineAdapter extends OilHeadLineAdapter2 {
    public OilHeadLineAdapter(Context context, List<Industry> list) {
        super(context, list);
    }
}
