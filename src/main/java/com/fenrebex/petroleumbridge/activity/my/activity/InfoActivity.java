/*
 * Shows and edits the profile of the user whose id is APP.uuid. onCreate posts a profile request
 * and binds the views, and each reply comes back through Getsuccess keyed by the code given to
 * Post: 1 for the profile, 2 for a header upload, 3 for gender and 4 for birthday. Name, saying,
 * skill and intro are edited in child activities whose returned text onActivityResult writes back.
 * Gender and birthday are changed in dialogs that post at once. The header image goes through the
 * camera or the gallery, a system crop, JPEG compression and an upload, and the static bitmap
 * carries the cropped image from callbackImg to the upload reply.
 */
package com.fenrebex.petroleumbridge.activity.my.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.auxiliary.Utils.T;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.View.RoundImageView;
import com.fenrebex.petroleumbridge.activity.home.web2;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.fenrebex.petroleumbridge.utils.LocalImageHelper;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;

public class InfoActivity extends NoBarBaseActivity {
    /**
     * Request codes for the image flow, matched in callbackImg.
     */
    private final int RESULT_CAMERA_IMAGE = 1;
    private final int RESULT_PHOTO_IMAGE = 2;
    private final int PHOTO_REQUEST_CUT = 3;
    ImageView back;
    RoundImageView headerIv;
    LinearLayout header;
    TextView sayingTv;
    LinearLayout saying;
    TextView tvName;
    ImageView qrcodeIv;
    LinearLayout qrcode;
    TextView phoneTv;
    /**
     * Holds 1 for male and 0 for female, as last loaded from the server or set after a successful
     * gender change. changeGender reads it to preselect a radio button, and before the profile
     * loads it is 0.
     */
    int sex;
    TextView genderTv;
    LinearLayout gender;
    TextView birthTv;
    LinearLayout birth;
    TextView skillTv;
    LinearLayout skill;
    TextView introTv;
    LinearLayout intro;
    LinearLayout passChange;
    TextView tv_grade;
    RadioButton female;
    RadioButton male;
    /**
     * pickedGender records the last gender picked in the dialog, 0 for male and 1 for female, and Getsuccess
     * case 3 reads it. Its start value 3 matches neither.
     */
    int pickedGender = 3;
    /**
     * These codes are passed to Post and matched as the what argument of Getsuccess, not in
     * onActivityResult.
     */
    int profileRequestCode = 1;
    int headerUploadRequestCode = 2;
    int genderRequestCode = 3;
    int birthdayRequestCode = 4;
    AlertDialog genderDialog;
    /**
     * Holds the birthday parts last chosen in the date picker, and the picker opens at them.
     * month1 is zero-based as DatePicker gives it, so every text built from it adds 1.
     */
    public int year1 = 1990;
    public int month1;
    public int day1;
    public int year2;
    public int month2;
    public int day2;
    /**
     * Set to 0 just before the picker opens. onDateSet and updateDate act only while it is 0.
     */
    private int dayChoicePosition;
    private String imageName;
    private File imageFile;
    private static Uri imageUri;
    private Intent intent;
    private static Uri uriTempFile;
    // 裁剪后得到的bitmap图片
    private static Bitmap bitmap;
    private String brief;
    ByteArrayInputStream is;
    LinearLayout name;
    LinearLayout phone;
    /**
     * Stays 0 until the currently opened picker has posted a birthday, then becomes 1. A click on
     * the birth row resets it to 0.
     */
    int birthdayPosted = 0;
    TextView info_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        getDatae();
        initView();

    }

    /**
     * Asks for the profile of APP.uuid, and the reply fills the views in Getsuccess case 1.
     */
    public void getDatae() {
        RequestParams params = new RequestParams();
        params.put("id", APP.uuid);
        Post(Connector.index_Personal, params, profileRequestCode);
    }

    public void initView() {
        genderTv = (TextView) findViewById(R.id.gender_tv);
        back = (ImageView) getView(R.id.back);
        headerIv = (RoundImageView) getView(R.id.header_iv);
        header = (LinearLayout) getView(R.id.header);
        sayingTv = (TextView) getView(R.id.saying_tv);
        saying = (LinearLayout) getView(R.id.saying);
        tvName = (TextView) getView(R.id.tv_name);
        qrcodeIv = (ImageView) getView(R.id.qrcode_iv);
        qrcode = (LinearLayout) getView(R.id.qrcode);
        LinearLayout nameCell = (LinearLayout) getView(R.id.name);

        phoneTv = (TextView) getView(R.id.phone_tv);
        gender = (LinearLayout) getView(R.id.gender);
        birthTv = (TextView) getView(R.id.birth_tv);
        birth = (LinearLayout) getView(R.id.birth);
        skillTv = (TextView) getView(R.id.skill_tv);
        skill = (LinearLayout) getView(R.id.skill);
        tv_grade = (TextView) getView(R.id.tv_grade);
        // The level text comes from the launching intent's "Leverl" extra, so this screen must be
        // started with extras that hold it.
        tv_grade.setText("Lv " + getIntent().getExtras().getString("Leverl"));
        introTv = (TextView) getView(R.id.intro_tv);
        intro = (LinearLayout) getView(R.id.intro);
        passChange = (LinearLayout) getView(R.id.pass_change);
        // Every clickable row is routed to onClick below, which switches on the view id.
        back.setOnClickListener(this);
        header.setOnClickListener(this);
        saying.setOnClickListener(this);
        nameCell.setOnClickListener(this);
        qrcode.setOnClickListener(this);
        phone = (LinearLayout) getView(R.id.phone);
        phone.setOnClickListener(this);
        gender.setOnClickListener(this);
        birth.setOnClickListener(this);
        skill.setOnClickListener(this);
        intro.setOnClickListener(this);
        passChange.setOnClickListener(this);
        getView(R.id.grade).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.grade:
                startActivity(new Intent(this, web2.class));

                break;
            case R.id.back:
                finish();
                break;
            case R.id.header:
                changeHeader();
                break;
            // Each text row passes its current text to an editor started for a result. It is the
            // editor's returned result code, not this request code, that picks which view
            // onActivityResult updates.
            case R.id.saying:
                String say = sayingTv.getText().toString();
                L.e("say", say);
                intent = new Intent(this, SayingChangeActivity.class);
                intent.putExtra("say", say);
                startActivityForResult(intent, data_saying);
                break;
            case R.id.name:
                String name = tvName.getText().toString();
                L.e("name", name);
                intent = new Intent(this, NameChangeActivity.class);
                intent.putExtra("name", name);
                startActivityForResult(intent, data_name);
                break;
            case R.id.qrcode:
                startActivity(new Intent(this, ThreeActivity.class));
                break;
            case R.id.gender:
                changeGender();
                break;
            // Both flags are reset here so that the next date set posts exactly once, and the
            // picker opens at year1, month1 and day1.
            case R.id.birth:
                dayChoicePosition = 0;
                birthdayPosted = 0;
                DatePickerDialog dpd1 = new DatePickerDialog(mContext, dateListener, year1, month1, day1);
                dpd1.show();
                break;
            case R.id.skill:
                String skillText = skillTv.getText().toString();
                L.e("skill", skillText);
                intent = new Intent(this, SkillChangeActivity.class);
                intent.putExtra("skill", skillText);
                startActivityForResult(intent, data_skill);
                break;
            case R.id.intro:
                String introText = introTv.getText().toString();
                L.e("introTv", introText);
                // The intro editor receives its text under the extra key "into".
                intent = new Intent(this, IntroChangeActivity.class).putExtra("into", introText);
                startActivityForResult(intent, data_intro);
                break;
            case R.id.pass_change:
                intent = new Intent(this, PassChangeActivity.class);
                startActivity(intent);
        }
    }

    /**
     * The radio button is checked before the listener is attached, so preselecting the current
     * gender posts nothing, and each later change posts at once with genderRequestCode. The dialog
     * is kept in genderDialog so Getsuccess case 3 can dismiss it. For example, with sex 1 the
     * male button is checked, and tapping female sets pickedGender to 1 and posts gender 0.
     */
    private void changeGender() {
        // 添加选择框
        genderDialog = new AlertDialog.Builder(InfoActivity.this, R.style.MenuDialog).create();
        genderDialog.show();
        Window w = genderDialog.getWindow();
        w.setContentView(R.layout.activity_gender_change);
        male = (RadioButton) w.findViewById(R.id.male);
        female = (RadioButton) w.findViewById(R.id.female);
        genderDialog.setCanceledOnTouchOutside(true);
        RadioGroup rg = (RadioGroup) w.findViewById(R.id.gender);
        // sex 0 means female on the server's scale, so female is checked; any other value checks
        // male.
        if (sex == 0) {
            female.setChecked(true);
        } else {
            male.setChecked(true);
        }
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // pickedGender is set before Post so Getsuccess case 3 knows which label to show. The
                // server's gender uses 1 for male and 0 for female, the reverse of pickedGender.
                switch (checkedId) {
                    case R.id.male:
                        pickedGender = 0;
                        RequestParams params = new RequestParams();
                        params.put("id", APP.uuid);
                        params.put("type", "4");
                        params.put("gender", 1);
                        Post(Connector.modifys, params, genderRequestCode);
                        break;
                    case R.id.female:
                        pickedGender = 1;
                        RequestParams params1 = new RequestParams();
                        params1.put("id", APP.uuid);
                        params1.put("type", "4");
                        params1.put("gender", 0);
                        Post(Connector.modifys, params1, genderRequestCode);
                        break;
                }
            }
        });
    }

    private void changeHeader() {
        // This local dialog is not the field genderDialog. Getsuccess dismisses only that field,
        // which holds the gender dialog.
        final AlertDialog d = new AlertDialog.Builder(InfoActivity.this, R.style.MenuDialog).create();
        d.show();
        Window w = d.getWindow();
        w.setContentView(R.layout.activity_header_change);
        // Stretches the dialog's window to the full screen width.
        WindowManager.LayoutParams params = w.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        w.setAttributes(params);
        d.setCanceledOnTouchOutside(true);
        w.findViewById(R.id.take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePics();
                d.dismiss();
            }
        });
        w.findViewById(R.id.pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImg();
                d.dismiss();
            }
        });
    }

    /**
     * The camera writes to a file whose path comes from LocalImageHelper's setCameraImgPath.
     * callbackImg later reads that path back with getCameraImgPath and treats null or an empty
     * string as a failure.
     */
    private void takePics() {
        Environment.getExternalStorageDirectory();
        imageName = "info" + System.currentTimeMillis() + ".png";
        String cameraPath = LocalImageHelper.getInstance().setCameraImgPath();
        imageFile = new File(cameraPath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 下面这句指定调用相机拍照后的照片存储的路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        startActivityForResult(intent, RESULT_CAMERA_IMAGE);
    }

    /**
     * Opens the gallery, and the chosen image's URI comes back to callbackImg under
     * RESULT_PHOTO_IMAGE, which sends it to the crop step.
     */
    public void pickImg() {
        intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, RESULT_PHOTO_IMAGE);
    }

    /**
     * Starts the system crop activity on the given image, and its result comes back under
     * PHOTO_REQUEST_CUT.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        intent.putExtra("noFaceDetection", true); // no face detection
        // The 1:1 crop, 400 by 400, is written as JPEG to small.jpg at the external storage root.
        // callbackImg case PHOTO_REQUEST_CUT reads it back through uriTempFile.
        uriTempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + "small.jpg");
        intent.putExtra("output", uriTempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
        System.out.println("系统照片编辑器");
    }

    /**
     * Routes each activity result by request code through the header flow. A camera result of
     * RESULT_OK goes to the crop with the stored camera path, a gallery result reaches the crop
     * through the check after the switch, and a crop result is decoded, compressed and uploaded.
     * Any other request code returns at once, so the text editor results pass through without
     * effect.
     */
    public void callbackImg(Activity context, int requestCode, int resultCode, Intent data) {
        Uri uri;
        switch (requestCode) {
            case RESULT_CAMERA_IMAGE:
                if (resultCode == Activity.RESULT_OK) {

                    String cameraPath = LocalImageHelper.getInstance().getCameraImgPath();// 图片绝对路径
                    if ((cameraPath == null) || cameraPath.equals("")) {
                        Toast.makeText(this, "图片获取失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    File file = new File(cameraPath);
                    uri = Uri.fromFile(file);
                    startPhotoZoom(uri);
                    break;
                }
                // A cancelled photo shows a toast and breaks to the check after the switch, which
                // does nothing because resultCode is not RESULT_OK. Any other result code returns.
                if (resultCode == Activity.RESULT_CANCELED) {
                    Toast.makeText(this, "取消拍照", Toast.LENGTH_SHORT).show();
                    break;
                }
                return;
            // Gallery results fall through to the check after the switch, which starts the crop.
            case RESULT_PHOTO_IMAGE:
                break;
            case PHOTO_REQUEST_CUT:
                System.out.println("剪切后的" + data);
                // The image is read from uriTempFile, not from data, but a null data still skips
                // the upload.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // 拿到剪切数据
                    try {
                        // Decodes the file written by the crop. If the file is missing, a failure
                        // toast is shown and the method stops before any upload.
                        bitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uriTempFile));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "图片获取失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    is = compressImage(bitmap);
                    RequestParams params = new RequestParams();
                    params.put("id", APP.uuid);
                    // Type "1" marks a header upload. Its reply arrives as case 2 in Getsuccess,
                    // where bitmap becomes APP.headerBitmap.
                    params.put("type", "1");
                    params.put("file", is, "tem.png", "image/png");
                    Post(Connector.modifys, params, headerUploadRequestCode);
                }
                return;
            default:
                return;
        }
        // 返回的图片uri进入裁剪
        if (resultCode == RESULT_OK && data != null) {
            String u = data.getData().toString();
            System.out.println("相册" + u);
            startPhotoZoom(Uri.parse(u));
        }
    }

    /**
     * Compresses to JPEG and keeps recompressing while the output is over 80 KB in whole
     * kilobytes, which means 82944 bytes or more. The first pass uses quality 60, and the loop
     * then starts at 100 and lowers by 10 each pass. For example, a quality-60 result of 150 KB is
     * redone at 100, then 90, 80 and so on until one fits, leaving options 10 below the last
     * quality used.
     */
    private ByteArrayInputStream compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, 60, baos);// 质量压缩，把压缩后的数据存放到baos中
        while (baos.toByteArray().length / 1024 > 80) { // 循环判断如果压缩后图片是否大于80kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        Log.e("aaaaa", options + "-----" + baos);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中

        return isBm;
    }

    /**
     * Returns false and shows a toast when the external storage state is anything but mounted, and
     * true otherwise.
     */
    public Boolean isSd(Context context) // 判断状态是否可用
    {
        Boolean b = true;
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(context, "SD卡不可用", Toast.LENGTH_SHORT).show();
            b = false;
        }
        return b;
    }

    /**
     * Points the given capture intent at headIco.jpeg under /mnt/ext_sdcard/ and keeps that URI in
     * imageUri.
     */
    public void SetURL(Intent intent) {
        // 文件目录全路径地址
        imageUri = Uri.fromFile(new File("/mnt/ext_sdcard/", "headIco.jpeg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
    }

    /**
     * These are the result codes the editor activities return, and onActivityResult matches them
     * against resultCode. There is no code 20.
     */
    private final int data_name = 18;
    private final int data_saying = 19;
    private final int data_skill = 21;
    private final int data_intro = 22;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) throws NullPointerException {
        // Switches on resultCode. Camera, gallery and crop results carry RESULT_OK or
        // RESULT_CANCELED, which match none of these cases. The same data then goes to
        // callbackImg, which acts only on request codes 1 to 3.
        switch (resultCode) {
            case data_intro:
                introTv.setText(data.getStringExtra("intro"));
                break;
            case data_skill:
                skillTv.setText(data.getStringExtra("skill"));
                break;
            case data_saying:
                sayingTv.setText(data.getStringExtra("saying"));
                break;
            case data_name:
                tvName.setText(data.getStringExtra("name"));
                break;
        }
        callbackImg(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what) {
            case 1:
                if (jsonObject.getIntValue("msg") == 1) {
                    JSONObject json = jsonObject.getJSONObject("userinfo");
                    String header = json.getString("header");
                    // The header value is a path that is appended to Connector.lll to form the
                    // image address.
                    Glide.with(this).load(Connector.lll+header)
                            .placeholder(R.drawable.ic_placeholder).centerCrop().into(headerIv);
                    String nickname = json.getString("nickname");
                    tvName.setText(nickname);
                    String autograph = json.getString("autograph");
                    sayingTv.setText(autograph);
                    // The server's gender "0" means female and any other value male. sex copies
                    // this so changeGender preselects the matching button.
                    if (json.getString("gender").equals("0")) {
                        genderTv.setText("女");
                        sex = 0;
                    } else {
                        genderTv.setText("男");
                        sex = 1;
                    }
                    String birthday = json.getString("birthday");
                    birthTv.setText(birthday);
                    String goodat = json.getString("goodat");
                    skillTv.setText(goodat);
                    brief = json.getString("brief");
                    introTv.setText(brief);
                    String mobilephone = json.getString("mobilephone");
                    phoneTv.setText(mobilephone);
                }
                break;
            case 2:
                if (jsonObject.getIntValue("msg") == 1) {
                    RequestParams params = new RequestParams();
                    params.put("id", APP.uuid);
                    // Reloads the profile with profileRequestCode so case 1 shows the new header from the
                    // server.
                    Postl(Connector.index_Personal, params, profileRequestCode);
                    APP.headerBitmap = bitmap;
                    T.showShort(this, "上传照片成功");
                } else {
                    T.showShort(this, "上传照片失败");
                }
                break;
            case 3:
                if (jsonObject.getIntValue("msg") == 1) {
                    // pickedGender 0 means male was picked, so sex becomes 1 on the server's
                    // scale. The dialog is dismissed in every branch, whether the change succeeded
                    // or not.
                    if (pickedGender == 0) {
                        genderTv.setText("男");
                        T.showLong(this, "修改成功！");
                        sex = 1;
                        genderDialog.dismiss();
                    } else {
                        genderTv.setText("女");
                        sex = 0;
                        T.showLong(this, "修改成功！");
                        genderDialog.dismiss();
                    }
                } else {
                    genderDialog.dismiss();
                    T.showLong(this, "修改失败！");
                }
                break;
            case 4:
                if (jsonObject.getIntValue("msg") == 1) {
                    // Shows the same string updateDate posted; for example, year1 1990, month1 4
                    // and day1 7 give "1990-5-7".
                    birthTv.setText(year1 + "-" + (month1 + 1) + "-" + day1);
                    T.showLong(this, "修改成功！");
                } else {
                    T.showLong(this, "修改失败！");
                }
                break;
        }
    }

    /**
     * Stores the picked date only while dayChoicePosition is 0, then calls updateDate, which posts
     * it.
     */
    private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            if (dayChoicePosition == 0) {
                year1 = year;
                month1 = monthOfYear;
                day1 = dayOfMonth;
            }
            updateDate();
        }

        /**
         * 更新日期显示
         */
        private void updateDate() {
            Log.e("===update", "update");
            // Posts at most once per opened dialog, because birthdayPosted stops a second onDateSet from
            // posting the same date again.
            if (dayChoicePosition == 0 && birthdayPosted == 0) {
                RequestParams params = new RequestParams();
                params.put("id", APP.uuid);
                params.put("birthday", year1 + "-" + (month1 + 1) + "-" + day1);
                Post(Connector.birthday, params, birthdayRequestCode);
                birthdayPosted = 1;
            }
        }
    };
}
