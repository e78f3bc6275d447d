package com.fenrebex.petroleumbridge.activity.my.activity.mark_fragment;

import android.content.Context;

import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.Bean.Industry;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.frament.Detail.OilHeadLineAdapter2;

import java.util.List;

/**
 * The collected headlines, in the rows of the headline lists.
 */
public class collectionadapter extends OilHeadLineAdapter2 {
    public collectionadapter(Context context, List<Industry> list) {
        super(context, list);
    }
}
