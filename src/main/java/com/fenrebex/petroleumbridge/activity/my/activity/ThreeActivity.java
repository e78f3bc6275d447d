/*
 * Shows the user's code image, titled "二维码". On create it displays a 400 by 400 bitmap that
 * CodeUtils.createImage builds from APP.username. getDatae posts the phone number to
 * Connector.getCode. A reply with code 1 makes Getsuccess load the server image at Connector.lll
 * plus the returned url into the same ImageView.
 */
package com.fenrebex.petroleumbridge.activity.my.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.fenrebex.petroleumbridge.zxing.CodeUtils;

public class ThreeActivity extends BarBaseActivity {

    public ImageView imageView = null;
    public Bitmap mBitmap = null;
    int requestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three);
        setTitleString("二维码");
        initView();
    }

    public void getDatae() {
        RequestParams params = new RequestParams();
        params.put("tel", APP.username);
        Postl(Connector.getCode, params, requestCode);
    }

    private void initView() {
        imageView = (ImageView) findViewById(R.id.image_content);
        L.e("APP.USERNAME", APP.username);
        // Built locally from the login name, so an image shows without any network call.
        mBitmap = CodeUtils.createImage(APP.username, 400, 400, null);
        imageView.setImageBitmap(mBitmap);
        imageView.setImageBitmap(mBitmap);

    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // Only code 1 replaces the picture; any other reply leaves the local bitmap in place.
        if (jsonObject.getIntValue("code") == 1) {
            Glide.with(mContext).load(Connector.lll + jsonObject.getString("url"))
                    .centerCrop()
                    .into(imageView);
        }
    }
}
