/*
 * Lists pending friend requests and accepts them. onCreate collects sender ids from locally stored
 * invite messages and posts them to the new-apply endpoint, and that reply (code 1) fills list and
 * builds the adapter. Tapping accept in the adapter calls click, which records friend_phone and
 * posts the add-friend request (code 2). On success a greeting text is sent to that phone through
 * the chat manager, and the activity closes once sending succeeds. The chat-helper callbacks are
 * implemented as no-ops.
 */
package com.fenrebex.petroleumbridge.toolclass.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.loopj.android.http.RequestParams;
import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.auxiliary.Utils.T;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.toolclass.InviteMessgeDao;
import com.fenrebex.petroleumbridge.toolclass.adapter.NewFriendsMsgAdapter;
import com.fenrebex.petroleumbridge.toolclass.domain.InviteMessage;
import com.fenrebex.petroleumbridge.toolclass.widget.chatrow.EaseCustomChatRowProvider;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请与通知
 */
public class NewFriendsMsgActivity extends NoBarBaseActivity implements NewFriendsMsgAdapter.Callback, EaseChatFragment.EaseChatFragmentHelper{
	private ListView listView;
	/**
	 * Local store of received invite messages; it also holds the unread count, which is cleared
	 * after the list loads.
	 */
	InviteMessgeDao dao;
	List<InviteMessage> msgs ;
	/**
	 * Sender ids of msgs, in the same order, sent as the ids array.
	 */
	List<String> inviters = new ArrayList<String>();
	List<newfriend> list = new ArrayList<newfriend>();
	/**
	 * Request codes returned as what in Getsuccess.
	 */
	private int REQUEST_NEW_APPLY = 1;
	String friengdphone ;
	private int REQUEST_ADD_FRIEND = 2;
	/**
	 * Phone of the request being accepted; click sets it and sendTextMessage reads it after the
	 * add-friend reply.
	 */
	String friend_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_new_friends_msg);
		listView = ((ListView) findViewById(R.id.list));
		dao = new InviteMessgeDao(this);
		msgs = dao.getMessagesList();
		for (int i = 0; i < msgs.size(); i++) {
			inviters.add(msgs.get(i).getFrom());
		}
		String[] array = inviters.toArray(new String[inviters.size()]);
		RequestParams params = new RequestParams();
		params.put("ids", array);
		Postl(Connector.newApply, params, REQUEST_NEW_APPLY);


	}
	

    public void back(View view) {
        finish();
    }


    /**
     * Code 1 fills the request list and zeroes the stored unread count. Code 2 greets the new
     * friend on success and otherwise shows an already-friends toast.
     */
    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what) {

            case 1:
            	L.e(" JSONArray", jsonObject.toString());
            	JSONArray data = jsonObject.getJSONArray("data");
            	List<newfriend> dataList = JSONObject.parseArray(data.toString(),newfriend.class);
            	list.clear();
            	list.addAll(dataList);
            	// The adapter receives both the local messages and the server records, and takes
            	// this activity as its click callback.
            	NewFriendsMsgAdapter adapter = new NewFriendsMsgAdapter(this, 1,msgs, list, this);
        		listView.setAdapter(adapter);
        		dao.saveUnreadMessageCount(0);
            	break;
            case 2:
            	int code = jsonObject.getIntValue("code");
            	if(code ==1){
            		sendTextMessage("我通过了你的朋友验证请求，现在我们可以开始聊天了!");
            		
            	}else{
            		T.showShort(mContext,"你们应经是好友，请勿重复添加！");
            	}
            	break;
                   
        }
    }
    

    /**
     * Builds a text message to friend_phone with the id and type attributes both set to "0";
     * friend_phone must already have been set by click.
     */
    protected void sendTextMessage(String content) {
       EMMessage message = EMMessage.createTxtSendMessage(content,friend_phone);
       message.setAttribute("id","0" );
       message.setAttribute("type", "0");
       sendMessage(message);
	        
    }
    /**
     * Lets a registered chatFragmentHelper add attributes, then sends. finish and the toast run
     * only in onSuccess, while errors and progress are just logged.
     */
    protected void sendMessage(EMMessage message) {
		if (chatFragmentHelper != null) {
			// set extension you want to add in the message
			chatFragmentHelper.onSetMessageAttributes(message);
		}
		EMChatManager.getInstance().sendMessage(message,new EMCallBack() {

			@Override
			public void onSuccess() {

					finish();
					T.showShort(mContext,"同意成功！");
				
			}

			@Override
			public void onError(int arg0, String arg1) {
				L.e("String错误 ", arg1 + "==========" + arg0);
			}

			@Override
			public void onProgress(int arg0, String arg1) {
				L.e("String ", arg1);
			}
		});
	}
    /**
     * Declares message-customising and chat-event callbacks; chatFragmentHelper is typed by
     * EaseChatFragment.EaseChatFragmentHelper.
     */
    public interface EaseChatFragmentHelper {

		/**
		 * set message attribute
		 */
		void onSetMessageAttributes(EMMessage message);

		/**
		 * enter to chat detail
		 */
		void onEnterToChatDetails();

		/**
		 * user avatar click event
		 * 
		 * @param username
		 */
		void onAvatarClick(String username);

		/**
		 * 设置Message的扩展属性，用于自定义Message的类型 自定义ChatRow的时候用到
		 */
		EaseCustomChatRowProvider onSetCustomChatRowProvider();

		/**
		 * message bubble click event
		 */
		boolean onMessageBubbleClick(EMMessage message);

		/**
		 * message bubble long click event
		 */
		void onMessageBubbleLongClick(EMMessage message);

		/**
		 * extend menu item click event
		 * 
		 * @param itemId
		 * @param view
		 */
		boolean onExtendMenuItemClick(int itemId, View view);

	}
	
	
	/**
	 * Optional hook consulted by sendMessage; it is null unless setChatFragmentHelper was called.
	 */
	protected EaseChatFragment.EaseChatFragmentHelper chatFragmentHelper;
	public void setChatFragmentHelper(EaseChatFragment.EaseChatFragmentHelper chatFragmentHelper) {
		this.chatFragmentHelper = chatFragmentHelper;
	}
        
        /**
         * No-op helper callbacks: onSetCustomChatRowProvider returns null and the click handlers
         * return false.
         */
        @Override
        public void onSetMessageAttributes(EMMessage message) {
        	
        }

		@Override
		public void onEnterToChatDetails() {
			
		}

		@Override
		public void onAvatarClick(String username) {
			
		}

		@Override
		public boolean onMessageBubbleClick(EMMessage message) {
			return false;
		}

		@Override
		public void onMessageBubbleLongClick(EMMessage message) {
			
		}

		@Override
		public boolean onExtendMenuItemClick(int itemId, View view) {
			return false;
		}

		@Override
		public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
			return null;
		}
    
    
    /**
     * 添加朋友
     */

    @Override
    public void click(final String v) {
    	
        // Runs on the UI thread, where it stores the phone for the later greeting and requests the
        // friendship between the current user and v.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	L.e("friend_phone",v);
				friend_phone=v;
                RequestParams params = new RequestParams();
                params.put("phone", EMChatManager.getInstance().getCurrentUser());
                params.put("friend_phone", v);
                Postl(Connector.addFriend, params, REQUEST_ADD_FRIEND);
            }
        });
       
                  
    }

}
