/*
 * Binds a list of contacts to rows that show the nickname, the phone and an avatar loaded from
 * Connector.lll plus the icon path. Each row has an invite button. getView reuses row views
 * through the Indicator holder, resets the button's look and attaches an InviteClickListener. That
 * listener restyles the button, then passes the view to the Callback the owner supplied.
 */
package com.fenrebex.petroleumbridge.activity.consulting.Question;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.consulting.bean.UserList;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.List;

public class adapter_lv_invitation extends BaseAdapter {
    private Context mContext;
    private List<UserList> contactList;
    private Activity activity;
    /**
     * Receives every invite-button click after the button has been restyled. The clicked view's
     * tag holds the row position.
     */
    private Callback mCallback;


    public adapter_lv_invitation(Context mContext, List<UserList> contactList ,Callback mCallback) {
        this.mContext = mContext;
        this.contactList = contactList;
        this.mCallback = mCallback;
    }

    @Override
    public int getCount() {
        return contactList.size();
    }

    @Override
    public Object getItem(int position) {
        return contactList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Indicator indicator = null;
        if (convertView == null) {
            indicator = new Indicator();
            convertView = View.inflate(mContext, R.layout.item_invitation_list, null);
            indicator.name= (TextView) convertView.findViewById(R.id.name);
            indicator.btn= (TextView) convertView.findViewById(R.id.btn);
            indicator.phone= (TextView) convertView.findViewById(R.id.phone);
            indicator.kl= (ImageView) convertView.findViewById(R.id.kl);
            convertView.setTag(indicator);
        } else {
            indicator = (Indicator) convertView.getTag();
        }
        indicator.name.setText(contactList.get(position).getNickname());
        indicator.phone.setText(contactList.get(position).getPhone());
        // The placeholder drawable shows until Glide finishes loading the avatar, and also if the
        // load fails.
        Glide.with(mContext).load(Connector.lll + contactList.get(position).getIcon()).centerCrop().placeholder(R.drawable.touxiang).into(indicator.kl);
        // A recycled row's button may have been tapped for its earlier contact, so it starts as
        // the layout has it.
        indicator.btn.setText("邀请");
        indicator.btn.setBackgroundColor(mContext.getResources().getColor(R.color.theme_green));
        // A new listener is attached on every bind, so a recycled row acts on its current
        // position, not on the one it was first built for.
        indicator.btn.setOnClickListener(new InviteClickListener(position,indicator.btn));
        // Lets the Callback find the contact through v.getTag(), because it receives only the
        // view.
        indicator.btn.setTag(position);
        return convertView;
    }
    public class InviteClickListener implements View.OnClickListener {
        TextView textView;
        int psn;

        public InviteClickListener(int position,TextView button) {
            this.psn = position;
            L.e("position=",""+position);
            textView=button;

        }
        @Override
        public void onClick(View v) {
            // If the contact's phone equals APP.username, the button keeps the text "邀请"; for
            // every other contact it becomes "已邀请". In both cases the background turns huian and
            // the callback fires.
            if (contactList.get(psn).getPhone().equals(APP.username)){
                textView.setText("邀请");
            }else {
                textView.setText("已邀请");
            }
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.huian));
            mCallback.click(v);
        }
    }
    /**
     * Stored as the row's tag, so findViewById runs only when a row is first inflated.
     */
    public class Indicator {
        public TextView name;
        public TextView btn;
        public TextView phone;
        public ImageView kl;

    }
    public interface Callback {
        public void click(View v);
    }

}
