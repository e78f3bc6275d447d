/*
 * Lists the user's resumes from Connector.myresume with type 1. A tap opens changeResumeActivity,
 * the add button opens FillResumeActivity, and a long press opens a dialog to delete the resume or
 * switch whether it is public. onResume reloads the list each time the fragment comes back, so
 * changes made in the opened screens appear. Getsuccess sorts replies by request code: 1 rebuilds
 * list1 and list4, deleteCode reloads after a good delete, and publicCode flips the stored
 * is_public flag. selectedPosition, set on long press, ties the dialog's buttons and the later
 * reply to the same row.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Resume;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.auxiliary.Utils.BaseFragment;
import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.Resume.adapter.Myadapter;
import com.fenrebex.petroleumbridge.activity.my.activity.Resume.bean.Resumeinfo;
import com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.FillResumeActivity;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.List;

public class Resume1Fragment extends BaseFragment {
    ListView list;
    Myadapter myadapter;
    /**
     * Kept the same length as list1, with one "flase" entry per resume, and passed to Myadapter
     * together with it.
     */
    private List<String> list4 = new ArrayList<>();
    int requestCode = 1;
    List<Resumeinfo> list1 = new ArrayList<>();
    private AlertDialog resumeDialog;
    /**
     * Holds -1 until the first long press; showResumeDialog is reached only after a long press has
     * set it.
     */
    private int selectedPosition = -1;

    /**
     * These codes must stay distinct from requestCode 1 so the switch in Getsuccess can route each
     * reply.
     */
    private final int deleteCode = 2;
    private final int publicCode = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_resume1, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views must exist before listlistener attaches to list. The first load comes from
        // onResume, not from here.
        setView();
        listlistener();
    }

    /**
     * Uses Postl rather than Post; the reply arrives in Getsuccess under code 1.
     */
    public void getDatae() {

        RequestParams params = new RequestParams();
        params.put("id", APP.uuid);
        params.put("type", 1);
        Postl(Connector.myresume, params, requestCode);

    }

    public void setView() {
        list = (ListView) getView(R.id.list);
        myadapter = new Myadapter(getActivity(), list1, list4, true);
        list.setAdapter(myadapter);
        getView(R.id.add).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Allows a new resume only when 0, 1 or 2 already exist, so at most three; a fourth
        // attempt shows the limit toast instead.
        if (list1.size() <= 2) {
            startActivity(new Intent(getActivity(), FillResumeActivity.class)
                    .putExtra("type", "2")
            );
        } else {
            ShowToast("新建简历不能超过三份！");
        }
    }

    public void listlistener() {

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // list4 is emptied before leaving; the reload in onResume refills it.
                list4.clear();
                startActivity(new Intent(getActivity(), changeResumeActivity.class)
                        .putExtra("id", list1.get(position).getId()));

            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                showResumeDialog();
                // Returning true consumes the long press, so the item click does not fire as well.
                return true;
            }
        });
    }

    private void showResumeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        resumeDialog = builder.create();
        // The dialog is shown first; its window then gets gravity, width and the inflated layout
        // as content.
        resumeDialog.show();
        final Window window = resumeDialog.getWindow();
        window.setGravity(Gravity.CENTER);

        //为窗体设置一个view
        View v = View.inflate(getActivity(), R.layout.clean_dialog, null);
        //初始化dialog布局文件的布局组件
        TextView deleteButton = (TextView) v.findViewById(R.id.clean);
        TextView cancelButton = (TextView) v.findViewById(R.id.returnl);
        TextView push = (TextView) v.findViewById(R.id.push);
        L.e("gongkai", list1.get(selectedPosition).getIs_public());
        // When the row is already public, the push button is relabelled to cancel public; the same
        // request toggles the flag either way.
        if (list1.get(selectedPosition).getIs_public().equals("1")) {
            push.setText("取消公开");
        }
        // 为按钮绑定事件监听器
        resumeDialog.setCanceledOnTouchOutside(true);
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lParams = window.getAttributes();
        // Width is 2.7/3.1 of the screen width, truncated; on a 1080-pixel screen, 1080 * 2.7 /
        // 3.1 = 940.6, which becomes 940.
        lParams.width = (int) (display.getWidth() * 2.7 / 3.1);
        window.setAttributes(lParams);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the user's uuid and the resume id with type 2; the list is reloaded only
                // after the server confirms the delete.
                RequestParams params = new RequestParams();
                params.put("uid", APP.uuid);
                params.put("type", 2);
                params.put("id", list1.get(selectedPosition).getId());
                Post(Connector.delResume, params, deleteCode);

                resumeDialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resumeDialog.dismiss();
            }
        });
        push.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams params = new RequestParams();
                // Only the id is sent; the reply's code tells which way the flag went and is
                // handled under publicCode.
                params.put("id", list1.get(selectedPosition).getId());
                Post(Connector.publicResume, params, publicCode);
                resumeDialog.dismiss();
            }
        });

        //将View添加到Dialog中
        window.setContentView(v);
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);

        switch (what) {
            case 1://我的简历获取
                // On msg 1 both lists are rebuilt from "resumeinfo"; any other msg empties them,
                // so stale rows are not left on screen.
                int msg = jsonObject.getIntValue("msg");
                if (msg == 1) {
                    list1.clear();
                    list4.clear();
                    JSONArray jsonArray = jsonObject.getJSONArray("resumeinfo");
                    List<Resumeinfo> newStr2 = JSONObject.parseArray(jsonArray.toJSONString(), Resumeinfo.class);
                    list1.addAll(newStr2);
                    // One "flase" per resume keeps list4 index-aligned with list1.
                    for (int i = 0; i < list1.size(); i++) {
                        list4.add("flase");
                    }
                    myadapter.notifyDataSetChanged();
                } else {
                    list1.clear();
                    list4.clear();
                    myadapter.notifyDataSetChanged();
                }
                break;
            case deleteCode:
                if (jsonObject.getIntValue("msg") == 1) {
                    ShowToast("删除成功！");
                    getDatae();
                } else {
                    ShowToast("删除失败！");
                }
                // The dialog was already dismissed on click; this dismiss runs after the reply
                // arrives.
                resumeDialog.dismiss();
                break;
            case publicCode:
                // Code 1 means the resume is now public, 0 means failure, and any other value
                // means public was cancelled; the row's flag is updated locally without a reload.
                if (jsonObject.getIntValue("code") == 1) {
                    ShowToast("公开成功！");
                    list1.get(selectedPosition).setIs_public("1");
                    myadapter.notifyDataSetChanged();
                } else if (jsonObject.getIntValue("code") == 0) {
                    ShowToast("失败");
                } else {
                    ShowToast("取消公开成功！");
                    list1.get(selectedPosition).setIs_public("0");
                    myadapter.notifyDataSetChanged();
                }
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs on the first showing, so it is where the initial list load happens.
        getDatae();
    }
}
