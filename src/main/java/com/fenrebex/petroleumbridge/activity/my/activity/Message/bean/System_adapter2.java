package com.fenrebex.petroleumbridge.activity.my.activity.Message.bean;

import android.content.Context;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.Message.News;

import java.util.List;

/**
 * Rows of the replies and invitations: who did what (the title), what they wrote and when.
 */
public class System_adapter2 extends System_adapter {

    public System_adapter2(Context context, List<News> list) {
        super(context, list, R.layout.item_message_reply);
    }
}
