/*
 * Shows a fixed list of ten condition labels, from one-tenth new up to brand new, and stores the
 * tapped label in APP.joldnew before closing. The names array feeds NameListAdapter and is indexed
 * by the click position, so the list order and the array order must match. No activity result is
 * set, so callers read the choice from APP.
 */
package com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.consulting.Question.NameListAdapter;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

public class old_new_activity extends BarBaseActivity{
    ListView list;
    NameListAdapter adapter;
    private String[] names={"一成新","二成新","三成新"
            ,"四成新","五成新"
            ,"六成新","七成新"
            ,"八成新","九成新","全新"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_new_activity);
        setTitleString("新旧程度");
        list=(ListView)getView(R.id.list);
        adapter=new NameListAdapter(mContext,names);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                APP.joldnew=names[position];
                finish();
            }
        });
    }
}
