/*
 * Binds each InviteMessage to an em_row_invite_msg row, taking the name and avatar from the
 * profile at the same index when one exists. A tap on the agree button runs acceptInvitation. That
 * method makes the server call on a new thread and then returns to the UI thread for all later
 * work: the stored status, the in-memory message, a redraw and the callback. Rows already at
 * AGREED show a disabled button, so they cannot be tapped again.
 */
package com.fenrebex.petroleumbridge.toolclass.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.chat.EMChatManager;
import com.fenrebex.auxiliary.Utils.T;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.toolclass.InviteMessgeDao;
import com.fenrebex.petroleumbridge.toolclass.activity.newfriend;
import com.fenrebex.petroleumbridge.toolclass.domain.InviteMessage;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.List;

/**
 * Rows of the friend requests received: the sender's avatar and nickname (profiles index-aligned
 * with the requests), their message, and 同意. Agreeing accepts the request on the chat server,
 * marks it agreed in the device's database and hands the sender to Callback.
 */
public class NewFriendsMsgAdapter extends ArrayAdapter<InviteMessage> {
    private final Context context;
    /**
     * This list can be shorter than the requests. A row with no profile falls back to the sender's
     * chat name.
     */
    private final List<newfriend> profiles;
    private final Callback callback;
    /**
     * Records the agreed status in the database, so it is still there when the list is loaded
     * later.
     */
    private final InviteMessgeDao dao;

    /** Told the chat name of a sender whose request was just accepted. */
    public interface Callback {
        void click(String username);
    }

    public NewFriendsMsgAdapter(Context context, int textViewResourceId, List<InviteMessage> objects,
                                List<newfriend> profiles, Callback callback) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.profiles = profiles;
        this.callback = callback;
        dao = new InviteMessgeDao(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.em_row_invite_msg, parent, false);
        }
        final InviteMessage msg = getItem(position);
        // A position past the end of the profiles gives null. For example, with 3 requests and 2
        // profiles, the third row shows its chat name and loads no avatar.
        newfriend profile = position < profiles.size() ? profiles.get(position) : null;
        String nickname = profile == null || profile.getNickname() == null || "".equals(profile.getNickname())
                ? msg.getFrom() : profile.getNickname();
        ((TextView) convertView.findViewById(R.id.name)).setText(nickname);
        ((TextView) convertView.findViewById(R.id.message)).setText(msg.getReason());
        ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
        // Glide is called only when the profile has a non-empty header path.
        if (profile != null && profile.getHeader() != null && !"".equals(profile.getHeader())) {
            Glide.with(context).load(Connector.lll + profile.getHeader()).centerCrop().into(avatar);
        }
        final TextView agree = (TextView) convertView.findViewById(R.id.agree);
        // The button's text and enabled state are set again on each bind, because rows are
        // recycled.
        boolean agreed = msg.getStatus() == InviteMessage.AGREED;
        agree.setText(agreed ? "已同意" : "同意");
        agree.setEnabled(!agreed);
        // Each bind sets a new listener that captures this row's msg, replacing the listener left
        // by the recycled row.
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptInvitation(msg);
            }
        });
        return convertView;
    }

    /** Accepts msg's request on the chat server off the main thread, then tells Callback. */
    private void acceptInvitation(final InviteMessage msg) {
        // The cast means context must be an Activity so that runOnUiThread is available. Any other
        // Context throws ClassCastException at this line.
        final Activity activity = (Activity) context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This runs on the worker thread, and any exception it throws goes to the
                    // catch below.
                    EMChatManager.getInstance().acceptInvitation(msg.getFrom());
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Nothing changes until the server accepts. The stored status is
                            // written first, then the in-memory copy the row reads, then the
                            // redraw and finally the callback.
                            dao.updateStatus(msg.getFrom(), InviteMessage.AGREED);
                            msg.setStatus(InviteMessage.AGREED);
                            notifyDataSetChanged();
                            callback.click(msg.getFrom());
                        }
                    });
                } catch (final Exception e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // After a failure nothing stored or shown in the row changes; the
                            // toast includes the exception's message.
                            T.showShort(context, "同意失败：" + e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }
}
