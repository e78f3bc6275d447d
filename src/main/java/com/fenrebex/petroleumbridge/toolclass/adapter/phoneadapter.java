/*
 * Binds phone contacts into item_already_layout rows with an invite button whose state comes from
 * listll, a list parallel to contactList by position. An entry of "false" shows the row as already
 * invited; any other value offers the invite. A tap on the button goes to the Callback given to
 * the constructor, and the button's tag holds the row position so the callback can tell which
 * contact was tapped. The adapter itself does not change listll or contactList.
 */
package com.fenrebex.petroleumbridge.toolclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.toolclass.domain.phone;

import java.util.ArrayList;
import java.util.List;

public class phoneadapter extends BaseAdapter {

    Context mContext;
    List<String> listll = new ArrayList<>();
    List<phone> contactList;
    private Callback mCallback;
    private boolean scrollState = false;
    LayoutInflater inflater;

    /**
     * Receives the tapped button; its tag is the row position as an Integer.
     */
    public interface Callback {
        public void click(View view);

    }

    /**
     * listll needs an entry for every contact, since getView reads listll.get(position) for each
     * row.
     */
    public phoneadapter(Context mContext, List<phone> contactList, List<String> listll, Callback callback) {
        this.contactList = contactList;
        this.mContext = mContext;
        this.listll = listll;
        inflater = LayoutInflater.from(mContext);
        this.mCallback = callback;
    }

    public void setScrollState(boolean scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public int getCount() {
        // Gives contactList.size() in both branches, so an empty list yields 0 either way.
        return contactList.size() != 0 ? contactList.size() : 0;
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
    public View getView( int position,View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            // With a null root the attach flag has no effect, and the row is not attached to the
            // parent here.
            convertView = inflater.inflate(R.layout.item_already_layout, null, true);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.unreadMsgView = (TextView) convertView.findViewById(R.id.unread_msg_number);
            holder.nameTextview = (TextView) convertView.findViewById(R.id.name);
            holder.phone= (TextView) convertView.findViewById(R.id.phone);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder)convertView.getTag();

        }

        holder.nameTextview.setText(contactList.get(position).getName());
        holder.phone.setText("手机联系人："+contactList.get(position).getPhone());

        // Only the exact string "false" shows the invited state; "true" or anything else shows the
        // invite button.
        if(listll.get(position).equals("false")){
            holder.unreadMsgView.setText("已邀请");
            holder.unreadMsgView.setTextColor(mContext.getResources().getColor(R.color.gray));
            holder.unreadMsgView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else {
            // Both branches set the text, colour and background, so a recycled row never keeps the
            // previous contact's state.
            holder.unreadMsgView.setText("邀请");
            holder.unreadMsgView.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.unreadMsgView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.backguang_rad));
        }

        // Set again on each bind; the callback gets the button itself rather than a position.
        holder.unreadMsgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.click(v);
            }
        });

        // Overwritten on each bind, so a recycled button reports the position it currently shows,
        // e.g. 7 after being reused for the eighth contact.
        holder.unreadMsgView.setTag(position);

        return convertView;
    }

    public class InviteClickListener implements View.OnClickListener {
        int psn;
        TextView textView;

        public InviteClickListener(int position, TextView textView) {
            this.psn = position;
            this.textView = textView;
        }

        @Override
        public void onClick(View v) {

            textView.setText("已邀请");
            textView.setTextColor(mContext.getResources().getColor(R.color.gray));
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            mCallback.click(v);
        }
    }
    /*
     * 存放控件
     */
    private static class ViewHolder {
        TextView unreadMsgView;
        ImageView avatar;
        TextView nameTextview;
        TextView phone;
    }
}
