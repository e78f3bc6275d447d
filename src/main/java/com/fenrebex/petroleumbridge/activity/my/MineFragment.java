/*
 * Shows the signed-in user's profile page and routes taps on its entries to the matching screens.
 * Once the host activity exists, initview binds the views and sends every click to onClick. Each
 * onResume posts a profile request for APP.uuid when logged in, and Getsuccess fills the avatar,
 * name, signature, level and badge icons from the reply. It also records the certification state
 * in the Classificationid and company fields, which onClick reads to decide whether the
 * certification screens may open. If the user is not logged in, any tap shows a dialog that offers
 * the login screen.
 */
package com.fenrebex.petroleumbridge.activity.my;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.shizhefei.guide.GuideHelper;
import com.fenrebex.auxiliary.Utils.BaseFragment;
import com.fenrebex.auxiliary.Utils.DisplayUtils;
import com.fenrebex.auxiliary.Utils.T;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.View.RoundImageView;
import com.fenrebex.petroleumbridge.activity.Login.LoginActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.BoughtActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.Consult.ConsultingActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.InfoActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.MarkActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.Message.MessageActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.PublishActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.Resume.ResumeActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.Setup.SetupActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise.Enterpricse_activity;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.experts.experts_activity;
import com.fenrebex.petroleumbridge.activity.my.bean.userinfo;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.fenrebex.petroleumbridge.utils.ShareUtil;
import com.fenrebex.petroleumbridge.utils.UuidUtil;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment {

    LinearLayout bought,info,mark,publish,question,resume,setup,information;
   RoundImageView header;
ImageView img;
    TextView name,saying,lv_grade;
    /**
     * Passed to Post as the request code, but Getsuccess never compares it, so any reply that
     * reaches the handler with msg 1 is read as profile data.
     */
    int requestId = 1;
    private Intent intent;
    ImageView tag1,tag2,tag3;
    /**
     * "0" means no expert certification yet. It stays null until the first profile reply, and null
     * fails the "0" checks in onClick.
     */
    String Classificationid;
    /**
     * Set from the profile reply and handed to InfoActivity under the extra key "Leverl".
     */
    String level;
    private AlertDialog loginDialog;
    RelativeLayout message;
    private final int SATAL = 101;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initview();
    }
    private int share = 0;
    List<userinfo> list = new ArrayList<userinfo>();

    /**
     * Sends the user id as "id" to the profile endpoint, and the reply comes back through
     * Getsuccess. onResume calls it only after the login check passes.
     */
    public void getDatae() {
        RequestParams params = new RequestParams();
        params.put("id", APP.uuid);
        Post(Connector.mythe, params, requestId);
    }
    /**
     * 0 means no enterprise certification. Its default is also 0, so before a reply arrives the
     * enterprise screen still opens.
     */
    int company;
    /*个人信息*/
    public void initview() {
        img= (ImageView) getView(R.id.img);
        header = (RoundImageView) getView(R.id.header);
        name = (TextView) getView(R.id.name);
        tag1 = (ImageView) getView(R.id.tag1);
        tag2 = (ImageView) getView(R.id.tag2);
        tag3 = (ImageView) getView(R.id.tag3);
        saying = (TextView) getView(R.id.saying);
        info = (LinearLayout) getView(R.id.info);
        mark = (LinearLayout) getView(R.id.mark);
        bought = (LinearLayout) getView(R.id.bought);
        publish = (LinearLayout) getView(R.id.publish);
        question = (LinearLayout) getView(R.id.question);
        message = (RelativeLayout) getView(R.id.message);
        resume = (LinearLayout) getView(R.id.resume);
        setup = (LinearLayout) getView(R.id.setup);
        information= (LinearLayout) getView(R.id.information);

        lv_grade = (TextView) getView(R.id.lv_grade);

        // onClick has no case for lv_grade or tag1, so for a logged-in user their taps do nothing.
        // When logged out, they still bring up the login dialog.
        lv_grade.setOnClickListener(this);
        tag1.setOnClickListener(this);
        tag2.setOnClickListener(this);
        tag3.setOnClickListener(this);

        information.setOnClickListener(this);
        header.setOnClickListener(this);
        info.setOnClickListener(this);
        mark.setOnClickListener(this);
        bought.setOnClickListener(this);
        publish.setOnClickListener(this);
        question.setOnClickListener(this);
        getView(R.id.Sharegift).setOnClickListener(this);
        message.setOnClickListener(this);
        resume.setOnClickListener(this);
        setup.setOnClickListener(this);
        getView(R.id.qiye).setOnClickListener(this);
        getView(R.id.zhuanjia).setOnClickListener(this);
 // An empty APP.is_me_guide means the guide overlay has not been shown yet.
 if ("".equals(APP.is_me_guide)) {
     show();
 }
    }

    public void show() {
        GuideHelper guideHelper = new GuideHelper(getActivity());

        guideHelper.inflate(R.layout.custom_view_show);

        // A single tip page that points at the message icon img, placed below and to its left. The
        // offset is dipToPix of 0, so it adds no shift.
        GuideHelper.TipData tipData1 = new GuideHelper.TipData(
                R.mipmap.message2, Gravity.BOTTOM | Gravity.LEFT,
                img);
        tipData1.setLocation(0, -DisplayUtils.dipToPix(getContext(), 0));
        guideHelper.addPage(tipData1);
        tipData1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        guideHelper.nextPage();
        // The flag is set and saved through saveLoginInfo before the guide is displayed, so the
        // overlay appears only once as long as that saved state lasts.
        APP.is_me_guide = "1";
        UuidUtil.saveLoginInfo(getActivity().getApplicationContext());
        guideHelper.show(false);
    }


    @Override
    public void onClick(View v) {
        // Every tap is gated here. Without a login, no case runs and the login dialog opens
        // instead.
        if(UuidUtil.checkLoginState()){
        switch (v.getId()) {
            case R.id.Sharegift:
                // The share link is the base URL plus a fixed API path.
                ShareUtil.showShareDialog(getActivity(),
                        "石油桥APP", "石油桥APP分享", Connector.BASEHTTPURL + "index.php/Api/Share/index");
                break;
            case R.id.bought:
                intent = new Intent(getContext(), BoughtActivity.class);
                startActivity(intent);
                break;
            // header, info and information all open InfoActivity with the current level. info
            // alone also checks the level first.
            case R.id.header:

                intent = new Intent(getContext(), InfoActivity.class);
                intent.putExtra("Leverl",level);
                startActivity(intent);
                break;
            case R.id.info:
                // level stays null until a profile response arrives, and null passes this check.
                // Only an empty level blocks the screen.
                if (!"".equals(level)){
                intent = new Intent(getContext(), InfoActivity.class);
                intent.putExtra("Leverl",level);
                startActivity(intent);
                }
                break;
            case R.id.information:

                intent = new Intent(getContext(), InfoActivity.class);
                intent.putExtra("Leverl",level);
                startActivity(intent);
                break;
            case R.id.mark:
                intent = new Intent(getContext(), MarkActivity.class);
                startActivity(intent);
                break;
            case R.id.message:
                intent = new Intent(getContext(), MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.publish:

                intent = new Intent(getContext(), PublishActivity.class);
                startActivity(intent);
                break;
            case R.id.qiye:
                // qiye and tag3 act the same: the enterprise application opens only while company
                // is 0, and otherwise a short toast says it was already submitted.
                if (company==0) {
                    intent = new Intent(getContext(), Enterpricse_activity.class);
                    startActivity(intent);
                }else {
                    T.showShort(getActivity(),"您已经申请过了哦");
                }

                break;
            case R.id.question:
                // Makes the current user the consult target in shared APP state before
                // ConsultingActivity starts, and passes id 0 as an int extra.
                APP.consultUserId = APP.uuid;
                intent = new Intent(getContext(), ConsultingActivity.class);
                intent.putExtra("id",0);
                startActivity(intent);
                break;
            case R.id.resume:
                intent = new Intent(getContext(), ResumeActivity.class);
                startActivity(intent);
                break;
            case R.id.setup:

                intent = new Intent(getContext(), SetupActivity.class);
                startActivity(intent);
                break;

            case R.id.tag2:

                // tag2 and zhuanjia open the expert application only when the classification id is
                // exactly "0", and otherwise show the already-applied toast.
                if ("0".equals(Classificationid)) {
                    intent = new Intent(getContext(), experts_activity.class);
                    startActivity(intent);
                }else {
                    T.showShort(getActivity(),"您已经申请过了哦");
                }

                break;
            case R.id.tag3:

                if (company==0) {
                    intent = new Intent(getContext(), Enterpricse_activity.class);
                    startActivity(intent);
                }else{
                    T.showShort(getActivity(),"您已经申请过了哦");
                }

                break;
            case R.id.zhuanjia:

                if ("0".equals(Classificationid)) {
                    intent = new Intent(getContext(), experts_activity.class);
                    startActivity(intent);

                }else {
                    T.showShort(getActivity(),"您已经申请过了哦");
                }

                break;

        }}else {
            LoginDialog();
        }
    }

    private String DaoQi;
    private String TongZ;
    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);

        // Only a reply with msg equal to 1 updates anything. Any other value leaves the page and
        // fields unchanged.
        if (jsonObject.getIntValue("msg") == 1) {
            JSONObject userInfo = jsonObject.getJSONObject("userinfo");

                // The avatar path is saved into APP and persisted at once, before the rest of the
                // reply is read.
                String Header = userInfo.getString("header");
                APP.header=Header;
                UuidUtil.saveLoginInfo(getContext());
            String Nickname = userInfo.getString("nickname");
            String Autograph = userInfo.getString("autograph");
            Classificationid = userInfo.getString("classificationwzzid");
             company = userInfo.getIntValue("company");
            // The unread icon is shown only when msg_status reads as 1 both as an int and as the
            // exact string "1". For example, a string "01" gives int 1 but fails the string test,
            // so it shows the read icon.
            if (jsonObject.getIntValue("msg_status")==1&&jsonObject.getString("msg_status").equals("1")){
                img.setImageResource(R.drawable.xiaox2i);
            }else{
                img.setImageResource(R.drawable.xiaox11);
            }
            // Expiry and system-notice flags go into shared APP state for other screens, as ints.
            // A missing key gives 0.
            APP.DaoQi = jsonObject.getIntValue("expire_status");
            APP.TongZ = jsonObject.getIntValue("sys_status");

            //Glide 加载网络图片
            Glide.with(getActivity())
                    .load(Connector.lll + Header)
                    .placeholder(R.drawable.pic)
                    .centerCrop()
                    .into(header);
            // The raw level string is kept for the InfoActivity extras, and the label shows it
            // with a "Lv " prefix.
            level = userInfo.getString("level");
            lv_grade.setText("Lv "+userInfo.getString("level"));
            name.setText(Nickname);
            saying.setText(Autograph);
            // Badge icons follow the same rules as onClick: classification id "0" and company 0
            // show the not-yet-certified artwork.
            if (Classificationid.equals("0")) {
                tag2.setImageDrawable(getResources().getDrawable(R.drawable.zhuanjiarenzheng));
            }else {
                tag2.setImageDrawable(getResources().getDrawable(R.drawable.zhuanja2));
            }
            if (company==0) {
                tag3.setImageDrawable(getResources().getDrawable(R.drawable.qiyerenzheng));
            }else{
                tag3.setImageDrawable(getResources().getDrawable(R.drawable.qiyerenzheng2));
            }



        }
    }




    @Override
    public void onResume() {
        super.onResume();
        // The profile is fetched again on every resume, so edits made on other screens show up
        // when the user returns.
        if(UuidUtil.checkLoginState()){
            getDatae();
        }else{
            name.setText("未登录");

        }

        // APP.headerBitmap is cleared on every resume.
        if (APP.headerBitmap!=null) {
            APP.headerBitmap =null;

        }
        // Non-empty nickname and signature held in APP replace whatever text is shown, including
        // the logged-out label set just above.
        if (!APP.nickname.equals("")) {
            name.setText(APP.nickname);

        }
        if (!APP.saying.equals("")) {
            saying.setText(APP.saying);
        }
    }
    private void LoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The dialog is shown before its window gets the custom layout, because AlertDialog
        // installs its own content when first shown and would replace a layout set earlier.
        loginDialog =  builder.create();
        loginDialog.show();
        Window window = loginDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        View v = View.inflate(getActivity(), R.layout.dialog_login, null);
        TextView stayButton = (TextView) v.findViewById(R.id.upload_from_local);
        TextView loginButton = (TextView) v.findViewById(R.id.pic_cancel);
        loginDialog.setCanceledOnTouchOutside(true);

        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lParams = window.getAttributes();
        // The width is the display width times 2.7/3.1, about 87%. For example, a 1080 px display
        // gives 1080 × 2.7 / 3.1 ≈ 940.6, which truncates to 940 px.
        lParams.width = (int)(display.getWidth() * 2.7/3.1);
        window.setAttributes(lParams);

        stayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button with id upload_from_local only closes the dialog and leaves the user
                // on this page.
                loginDialog.dismiss();
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The host activity is finished before LoginActivity starts, so leaving the login
                // screen does not return to it.
                getActivity().finish();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                loginDialog.dismiss();
            }
        });
        // The custom layout goes onto the already-shown window, and the listeners were attached
        // above.
        window.setContentView(v);
    }

}
