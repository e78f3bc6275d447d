/*
 * Lets the user edit one résumé text, chosen by the integer extra editType, and hands the typed
 * text back to the caller. onCreate reads editType before initData, which uses it to pick the
 * title and hint, and for types 0 and 2 the text prefilled from APP. A watcher shows how many of
 * 300 characters are left. The button handler writes types 0 and 2 back into APP, returns the text
 * with a per-type result code, and finishes.
 */
package com.fenrebex.petroleumbridge.activity.publish.activity.FillResume;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

public class VariousEditActivity extends BarBaseActivity {

	private EditText et;
	private TextView textNumberTv;
	private int editType;
	TextView contn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_various_edit);
		// getExtras() is used directly, so the launching Intent must carry extras, and editType
		// has to be set before initData switches on it.
		editType = getIntent().getExtras().getInt("editType");
		initData();
	}
	
	private void initData() {
		getView(R.id.bt).setOnClickListener(this);
		et = (EditText) getView(R.id.et);
		switch (editType) {
		case 0:
			setTitleString("自我描述");
			et.setHint("请简短地对自己进行评价");
			et.setText(APP.self);
			break;
		case 1:
			setTitleString("期望工作");
			et.setHint("请简短地描述期望工作");
			break;
		case 2:
			setTitleString("技能评价");
			et.setHint("请简短地对自己技能进行评价");
			et.setText(APP.skill);
			break;
		}
		 contn = (TextView) getView(R.id.contn);
		et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Example: 120 characters shows 180/300. Past 300 the counter keeps its last value
				// and each change shows a toast instead, while the text stays as typed.
				if (et.getText().length() <=300){
					contn.setText((300 - et.getText().length()) + "/300");
				}else if (et.getText().length() > 300){
					ShowToast("输入内容不能超过300个字");
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.bt:
			// The text goes back under the extra key editType, so the caller reads the string
			// under that name.
			String title = et.getText().toString();
			switch (editType) {
			case 0:
				APP.self = title;
				setResult(FillResumeActivity.EDIT_SELF_DESCRIPTION, new Intent().putExtra("editType", title));
				break;
			case 1:
				setResult(1944, new Intent().putExtra("editType", title));
				break;
			case 2:
				APP.skill = title;
				setResult(FillResumeActivity.EDIT_SKILL, new Intent().putExtra("editType", title));
				break;
			}
			finish();
			break;
		}
	}
}
