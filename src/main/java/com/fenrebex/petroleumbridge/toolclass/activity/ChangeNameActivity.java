/*
 * Shows the remark UserDao keeps for the chat name in the nameid extra, and lets the user edit it.
 * On save, the trimmed text becomes that user's nick, and the screen closes. Blank input gets a
 * toast, and nothing is written.
 */
package com.fenrebex.petroleumbridge.toolclass.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.toolclass.UserDao;
import com.fenrebex.petroleumbridge.toolclass.domain.User;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

/**
 * Sets the remark name shown for the user of the "nameid" extra (their chat name); it is kept on
 * the device.
 */
public class ChangeNameActivity extends BarBaseActivity {
    EditText name;
    String username;
    UserDao dao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        setTitleString("设置备注");
        username = getIntent().getStringExtra("nameid");
        dao = new UserDao(this);
        name = getView(R.id.name);
        // If the user or their nick is missing, the edit box starts empty.
        User user = dao.getUser(username);
        if (user != null && user.getNick() != null) {
            name.setText(user.getNick());
        }
        getView(R.id.save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save) {
            String remark = name.getText().toString().trim();
            if ("".equals(remark)) {
                ShowToast("备注不能为空");
                return;
            }
            // The stored user is read again so that its avatar stays in the row, because saveUser
            // replaces all three columns. A chat name never saved before gets a new record whose
            // only value set here is the nick.
            User user = dao.getUser(username);
            if (user == null) {
                user = new User(username);
            }
            user.setNick(remark);
            dao.saveUser(user);
            ShowToast("备注已保存");
            finish();
        }
    }
}
