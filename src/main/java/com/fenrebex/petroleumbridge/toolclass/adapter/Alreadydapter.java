/*
 * Binds phonell contacts into item_already_layout rows and lets the user send a friend request
 * from a row's button. The code list runs parallel to contactList by position and is both read
 * when binding and written after a request succeeds. A tap goes to an AddClickListener made for
 * that row's position and TextView; it shows a progress dialog, calls EMContactManager.addContact
 * on a new thread, and then on the UI thread either marks the row invited or shows the failure
 * message. Labels and click listeners are set only while code is non-empty.
 */
package com.fenrebex.petroleumbridge.toolclass.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.ToastUtil;

import java.util.List;

/**
 * Lists phonell contacts, each row with an add button. The entry in code at the same position
 * decides the button: "false" shows it as already added, "invited" as invited, any other value offers adding.
 */
public class Alreadydapter extends BaseAdapter {

    Context mContext;
    List<phonell> contactList;
    private ProgressDialog progressDialog;
    /**
     * When non-empty it needs at least one entry per contact, because getView and AddClickListener
     * call code.get(position) for each row; AddClickListener also writes to it.
     */
    public List<String> code;

    public Alreadydapter(Context mContext, List<phonell> contactList, List<String> code) {
        this.contactList = contactList;
        this.mContext = mContext;
        this.code=code;
      // code must not be null, since its toString is called here.
      L.e("code",this.code.toString());
    }

    @Override
    public int getCount() {
        return contactList.size();
    }

    @Override
    public phonell getItem(int position) {
        return contactList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewholder;
        // A new row gets its views looked up once and kept in the tag; recycled rows reuse that
        // holder.
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_already_layout, null);
            viewholder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            viewholder.phone = (TextView) convertView.findViewById(R.id.phone);
            viewholder.nameTextview = (TextView) convertView.findViewById(R.id.name);
            viewholder.unread_msg_number = (TextView) convertView.findViewById(R.id.unread_msg_number);
            viewholder.cityid = (TextView) convertView.findViewById(R.id.cityid);
            convertView.setTag(viewholder);
        }else {
            viewholder = (ViewHolder)convertView.getTag();
        }

        //隐藏字母分组标题
        viewholder.cityid.setVisibility(View.GONE);

        viewholder.nameTextview.setText(contactList.get(position).getName());
        viewholder.phone.setText("手机联系人："+contactList.get(position).getPhone());
        // With an empty code list neither the label nor a listener is set, so a recycled row keeps
        // what its earlier binding set.
        if (code.size() != 0) {
            if (code.get(position).equals("false")){

                viewholder.unread_msg_number.setText("已添加");
                viewholder.unread_msg_number.setTextColor(mContext.getResources().getColor(R.color.gwe));
                viewholder.unread_msg_number.setBackgroundColor(mContext.getResources().getColor(R.color.white));

            }else if (code.get(position).equals("invited")) {
                viewholder.unread_msg_number.setText("已邀请");
                viewholder.unread_msg_number.setTextColor(mContext.getResources().getColor(R.color.gray));
                viewholder.unread_msg_number.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }else {
                viewholder.unread_msg_number.setText("添加");
            }
            // A new listener on each bind holds the row's current position and this TextView, so a
            // recycled row acts for the contact it now shows.
            viewholder.unread_msg_number.setOnClickListener(new AddClickListener(position, viewholder.unread_msg_number));
        }


        return convertView;

    }

    private static class ViewHolder {
        TextView unread_msg_number;
        ImageView avatar;
        TextView nameTextview;
        TextView cityid;
        TextView phone;
    }
    public class AddClickListener implements View.OnClickListener {
        int psn;
        TextView textView;
        Alreadydapter adapter;
        public AddClickListener(int position, TextView textView) {
            this.psn = position;
            L.e("position=",""+position);
            this.textView = textView;
            L.e("code",code.toString());
        }
        @Override
        public void onClick(View v) {
            L.e("psn=",""+psn);
            L.e("code",code.get(psn));
            // Rows marked "false" are already added and "invited" ones invited, so taps on them do
            // nothing.
            if (!code.get(psn).equals("false") && !code.get(psn).equals("invited")){
                // The dialog is kept in a field so the background thread's UI callbacks can
                // dismiss it.
                progressDialog= new ProgressDialog(mContext);
                progressDialog.setMessage("正在发送请求...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                // Fixed greeting sent with each friend request.
                String str1 = "加个好友呗";

                new Thread(new Runnable() {
                    public void run() {
                try {

                    // addContact is a network call, so it runs off the UI thread; the dialog stays
                    // up until it returns or throws.
                    EMContactManager.getInstance().addContact(contactList.get(psn).getPhone(), str1);
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        // Posted back through the Activity because the dialog and the TextView
                        // must be changed on the main thread; this cast requires mContext to be an
                        // Activity.
                        public void run() {
                    progressDialog.dismiss();
                    String s2 = "发送请求成功,等待对方验证";
                    Toast.makeText(mContext, s2, Toast.LENGTH_LONG).show();

                                    // code keeps the invitation, so a later rebind of the row
                                    // shows it too and offers no second request.
                                    code.set(psn, "invited");
                                    // The row is updated directly as well, so the change shows
                                    // without rebinding the list.
                                    textView.setText("已邀请");
                                    textView.setTextColor(mContext.getResources().getColor(R.color.gray));
                                    textView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                        }
                    });

                } catch (final EaseMobException e) {
                    // A failed request leaves code unchanged, so the row still offers adding and
                    // can be tapped again.
                    e.printStackTrace();
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        public void run() {
                    progressDialog.dismiss();
                    String s1 = "请求添加好友失败";
                    // The library's error message is appended to the failure text.
                    ToastUtil.showShortToast(mContext, s1 + e.getMessage());
                        }
                    });
                }
                    }
                }).start();
            }

        }
    }
}
