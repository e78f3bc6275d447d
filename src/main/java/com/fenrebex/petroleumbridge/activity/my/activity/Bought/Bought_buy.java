/*
 * Sells service packages: it loads the package list, lets the user pick one package and one of
 * three payment channels, creates an order, then hands the order to the Alipay, WeChat Pay or
 * UnionPay SDK. All server replies come back through Getsuccess, keyed by the request code passed
 * to Post or Postl (1 packages, 2 order, 3 UnionPay, 4 WeChat). The list adapter shares list1
 * (packages) and list2 (per-row selection flags) by reference. index holds the chosen package row
 * and indexl the chosen channel; both are read when the order reply arrives.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Bought;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.fenrebex.auxiliary.Utils.BaseFragment;
import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.auxiliary.Utils.T;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.buy.plan_adapter;
import com.fenrebex.petroleumbridge.activity.my.activity.Bought.alipay.CallBack;
import com.fenrebex.petroleumbridge.activity.my.activity.Bought.alipay.PayMain;
import com.fenrebex.petroleumbridge.activity.my.activity.Bought.alipay.PayResult;
import com.fenrebex.petroleumbridge.activity.my.activity.Bought.bean.plackage;
import com.fenrebex.petroleumbridge.activity.my.activity.BoughtActivity;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.fenrebex.petroleumbridge.utils.MD5;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Bought_buy extends BaseFragment {
    RelativeLayout deleteLayout,rl_item2,rl_item3;
    TextView choose;
    List<String>list2=new ArrayList<>();
    /**
     * Request code for the package list, handled by case 1 of Getsuccess.
     */
    int START =1;
    List<plackage>list1=new ArrayList<>();
    plan_adapter adapter;
    ListView lv_plan_list;
    /**
     * Request code for order creation; case 2 reads indexl to pick the channel.
     */
    int SATAR=2;
    int index=0;
    /**
     * Payment channel: 1 Alipay (the default), 2 WeChat, 3 UnionPay, set by the three radio rows
     * in onClick.
     */
    int indexl=1;
    int bus;
    ImageView kil1,kil2,kil3;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private int SAGANO=3;
    private int SAGANOKLNGA=4;
    /**
     * Handles the Alipay result that PayMain reports, showing a toast that matches the returned
     * status code.
     */
    CallBack callBack=new CallBack(getActivity()) {
        @Override
        public void call(int what, Object obj) {

        }

        @Override
        public void call(PayResult result) {
            result.getResult();// 同步返回需要验证的信息
            String resultStatus = result.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(Bought_buy.this.getContext(), "付款成功", Toast.LENGTH_SHORT).show();
                ShowToast("付款成功");
                // Only a confirmed payment triggers chouse() on the activity's maninfrag; a
                // pending or failed result only shows a toast.
                BoughtActivity.maninfrag.chouse();
            } else if (TextUtils.equals(resultStatus, "8000")) {
                Toast.makeText(Bought_buy.this.getContext(), "支付结果确认中", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(Bought_buy.this.getContext(), "付款失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    ListView list;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.activity_plantobuy_activity, container, false);
        return view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // plsn_list must run before listene, because listene attaches its click listener to the
        // ListView that plsn_list looks up.
        super.onActivityCreated(savedInstanceState);
        plsn_list();
        getDtae();
        getintiview();
        listene();
    }
    public void getintiview() {
        getView(R.id.deleteLayout).setOnClickListener(this);
        getView(R.id.rl_item2).setOnClickListener(this);
        getView(R.id.rl_item3).setOnClickListener(this);
        kil1= (ImageView) getView(R.id.kil1);
        kil2= (ImageView) getView(R.id.kil2);
        kil3= (ImageView) getView(R.id.kil3);
        choose= (TextView) getView(R.id.choose);
        getView(R.id.goumai).setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.goumai:
                // The order uses list1.get(index); index is 0 until a row is tapped, which matches
                // the first row being flagged selected on load.
                boolean le=list1.size()!=0;
                if (le){
                    RequestParams params = new RequestParams();
                    params.put("package_id",list1.get(index).getId());
                    params.put("user_id", APP.uuid);
                    Post(Connector.createOrder,params,SATAR);
                }else {
                        // With no packages loaded, the "nothing to buy" warning is not shown while
                        // WeChat (indexl 2) is selected.
                        if (indexl!=2)
                            T.showShort(getActivity(),"没有购买项！");
                    }


                break;
            case R.id.deleteLayout:
                // Each radio row sets indexl and highlights only its own icon, so exactly one
                // channel appears selected.
                indexl=1;
                kil1.setBackgroundResource(R.mipmap.chongzhi_xu);
                kil2.setBackgroundResource(R.mipmap.chongzhi_wei_xu);
                kil3.setBackgroundResource(R.mipmap.chongzhi_wei_xu);
                break;
            case R.id.rl_item2:
                indexl=2;
                kil1.setBackgroundResource(R.mipmap.chongzhi_wei_xu);
                kil2.setBackgroundResource(R.mipmap.chongzhi_xu);
                kil3.setBackgroundResource(R.mipmap.chongzhi_wei_xu);
                break;
            case R.id.rl_item3:
                indexl=3;
                kil1.setBackgroundResource(R.mipmap.chongzhi_wei_xu);
                kil2.setBackgroundResource(R.mipmap.chongzhi_wei_xu);
                kil3.setBackgroundResource(R.mipmap.chongzhi_xu);
                break;
        }
    }
    /**
     * Checks that WeChat is installed and supports the pay API, then builds and signs a PayReq
     * from the server's merchant id, prepay id and nonce.
     */
    private void genPayReq(String partnerId, String prepayId, String nonceStr) {
        if (!APP.api.isWXAppInstalled()) {
            Toast.makeText(getActivity(), "没有安装微信", Toast.LENGTH_LONG).show();
        } else if (!APP.api.isWXAppSupportAPI()) {
            Toast.makeText(getActivity(), "当前版本不支持支付功能", Toast.LENGTH_LONG).show();
        } else {
            final PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = partnerId; // 微信支付分配的商户号
            req.prepayId = prepayId; // 微信返回的支付交易会话ID
            req.packageValue = "Sign=WXPay";
            req.nonceStr = nonceStr;
            // Unix seconds as a string, e.g. 1234567890123 ms becomes "1234567890".
            req.timeStamp = String.valueOf("" + System.currentTimeMillis() / 1000);
            // The pairs are added in ascending key order; genAppSign joins them in list order
            // without sorting, so this order goes straight into the signed string.
            List<NameValuePair> signParams = new LinkedList<>();
            signParams.add(new BasicNameValuePair("appid", req.appId));
            signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
            signParams.add(new BasicNameValuePair("package", req.packageValue));
            signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
            signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
            signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
            req.sign = genAppSign(signParams);
            APP.api.sendReq(req);
        }
    }
    /**
     * Joins the pairs as name=value&, appends key= and the API key, then returns the uppercased
     * MD5 string, e.g. a=1, b=2 gives "a=1&b=2&key=K".
     */
    private String genAppSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_WECHAT_API_KEY");

        String appSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();

        Log.e("===orion", appSign);
        return appSign;
    }
    /**
     * Passes the price as decimal text, e.g. 12.5 becomes "12.5" and 10.0 becomes "10.0", with a
     * notify URL built from Connector.lll.
     */
    private void aliPay(double price,String order) {
        PayMain main=new PayMain(getActivity(),callBack,Connector.lll+"index.php/home/pay/zfbnotify");
        main.Pay(price+"",order);
    }

    /**
     * Posts with no parameters; the reply arrives under code START and fills the list.
     */
    public void getDtae(){
        RequestParams params = new RequestParams();
        Post(Connector.packages,params,START);
    }
    public void plsn_list() {
        lv_plan_list = (ListView) getView(R.id.lv_plan_list);
        // The adapter keeps list1 and list2 themselves, so later changes to them appear only after
        // notifyDataSetChanged.
        adapter = new plan_adapter(getActivity(), list1,list2);
        lv_plan_list.setAdapter(adapter);
    }

    public void listene() {
        lv_plan_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Rebuilds list2 so that only the tapped row is flagged "true", then shows that
                // package's price in the label.
                index=position;
                list2.clear();
                for (int i=0;i<list1.size();i++){
                    if (i==position)
                        list2.add("true");
                    else
                        list2.add("flase");
                }
                choose.setText("应付￥"+list1.get(position).getPrice()+"元(人民币)");
                adapter.notifyDataSetChanged();
            }
        });
    }
    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what){
            case 1:
                // Only msg 1 is processed. Packages are appended to list1, the first row is
                // flagged as selected, and its price is shown.
                int caode=jsonObject.getIntValue("msg");
                if (caode==1){
                L.e("list",""+jsonObject.toString());
                JSONArray ja=jsonObject.getJSONArray("package");
                List<plackage> newStr2 = JSONObject.parseArray(ja.toJSONString(), plackage.class);
                    list1.addAll(newStr2);
                    for (int j=0;j<list1.size();j++){
                        if (j==0)
                            list2.add("true");
                        else
                            list2.add("false");
                    }
                    if (list1.size()!=0)
                    choose.setText("应付￥"+list1.get(0).getPrice()+"元(人民币)");
                    adapter.notifyDataSetChanged();
                }
                break;
            case 2:
                // A missing price stops the payment here; a price that is not numeric makes
                // parseDouble throw.
                String order=jsonObject.getString("order_sn");
                String ret=jsonObject.getString("price");
                if (ret==null)
                    break;
                double price=Double.parseDouble(ret);
                //1 支付宝
                //2 微信
                //3 云闪付
                if (indexl<=1){
                    aliPay(price,order);
                }else if (indexl==2 ){
                    RequestParams params = new RequestParams();
                    params.put("order_id", jsonObject.getString("order_sn"));
                    params.put("total_price",jsonObject.getString("price"));
                    Postl(Connector.weiXinPay,params,SAGANOKLNGA);
                }else if (indexl==3){
                   //云闪府
                    RequestParams params = new RequestParams();
                    params.put("order_id", jsonObject.getString("order_sn"));
                    params.put("total_price",jsonObject.getString("price"));
                    Postl(Connector.unpay,params,SAGANO);
                }
                break;
            case 3:
                //云闪府
                String serverMode = "00";//00代表正式服务器
                L.e("josr",jsonObject.toString());
                // Only code 1 carries the UnionPay transaction number tn in result, which is
                // passed straight to the SDK.
                int result=jsonObject.getIntValue("code");
                if (result==1){
                    JSONObject jobe=jsonObject.getJSONObject("result");
                    UPPayAssistEx.startPayByJAR(getActivity(), PayActivity.class, null, null, jobe.getString("tn"), serverMode);
                }
                break;
            case 4:
                // On code 1, mch_id, prepay_id and nonce_str from result feed genPayReq, which
                // signs and sends the WeChat request.
                int caodel=jsonObject.getIntValue("code");
                if (caodel==1){
                    JSONObject jobel=jsonObject.getJSONObject("result");
                    genPayReq(jobel.getString("mch_id"),jobel.getString("prepay_id"), jobel.getString("nonce_str"));
                }
                break;
        }
    }
}
