/*
 * Activity that only shows the activity_publish2 layout and adds no handling of its own beyond
 * what NoBarBaseActivity supplies.
 */
package com.fenrebex.petroleumbridge.activity.consulting.Question.publish;

import android.os.Bundle;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;

public class activity_publish extends NoBarBaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish2);

    }
}
