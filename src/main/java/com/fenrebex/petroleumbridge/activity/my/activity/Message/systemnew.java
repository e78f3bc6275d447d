package com.fenrebex.petroleumbridge.activity.my.activity.Message;

import android.os.Bundle;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

/**
 * One system or expiry notice: the "title", "time" and "news" (its text) it is opened with.
 */
public class systemnew extends BarBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_systemnew);
        setTitleString("消息详情");
        ((TextView) getView(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) getView(R.id.tv_time)).setText(getIntent().getStringExtra("time"));
        ((TextView) getView(R.id.tv_content)).setText(getIntent().getStringExtra("news"));
    }
}
