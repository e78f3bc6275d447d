/*
 * Loads one saved resume from the server by the "id" extra, shows it, lets the user edit its
 * sections in other screens, and uploads the whole resume again. State is shared through static
 * fields and lists on APP: the three list adapters wrap APP's lists directly, Getsuccess fills
 * those lists and fields from the server reply, and onResume repaints every view from them. Saving
 * goes shangchuan, which checks that required fields are filled, then showTitleDialog, whose
 * submit posts the form with request type 1; a successful reply clears the shared lists and closes
 * the screen. The avatar goes through a chooser dialog, the gallery or camera, and a crop to a
 * cache file, then is resized and compressed into the stream sent with the form.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Resume;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.View.MyListView;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Bean.education;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Bean.jianl;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Bean.projectjy;
import com.fenrebex.petroleumbridge.activity.my.activity.expect;
import com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.AddEducationHistoryActivity;
import com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.AddProjectExperienceActivity;
import com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.AddWorkExperienceActivity;
import com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.BasicInfoActiivty;
import com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.VariousEditActivity;
import com.fenrebex.petroleumbridge.activity.publish.adapter.EducationHistoryAdapter;
import com.fenrebex.petroleumbridge.activity.publish.adapter.HideFromCompanyAdapter;
import com.fenrebex.petroleumbridge.activity.publish.adapter.ProjectExperienceAdapter;
import com.fenrebex.petroleumbridge.activity.publish.adapter.WorkExperienceAdapter;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

public class changeResumeActivity extends NoBarBaseActivity {

    /**
     * Used both as the request code and as the result code that onActivityResult expects back
     * before it reads the edited skill text.
     */
    public static final int SKILL_EDIT_CODE = 8550;//技能编辑请求码
    /**
     * Checked in onActivityResult as both request code and result code; the matching branch writes
     * the returned text into the job expectation view.
     */
    public static final int RETURN_PROPERTY = 1944;
    /**
     * Request codes for the avatar flow: camera 103, gallery 102 and crop 104, each handled by its
     * own branch of onActivityResult.
     */
    private static final int TAKE_PICTURE = 103;
    private static final int CHOOSE_PICTURE = 102;
    private static final int CUTPIC = 104;
    private static final int GET_BASIC_INFO = 101;
    public static final int SELF_DESCRIPTION_EDIT_CODE = 80;//自我描述编辑请求码
    /**
     * Target that takePics asks the camera to write to; the TAKE_PICTURE branch builds a Uri for
     * the same path again rather than reading this field.
     */
    private File imageFile;//拍照得到的文件
    TextView jianli;
    TextView jobprice;
    TextView jobschool;
    LinearLayout movre;
    private TextView genderTv, nameTv, yearForWorkTv, cityTv, phoneTv, emailTv, xueliTv;
    private TextView skillEvaluationTv, selfDescriptionTv, jobExpectedTv;
    TextView selfDescriptionEditTv;
    private MyListView workExperienceListView, educationHistoryListView, projectExperienceListView;
    private MyListView hideFromCoListView;
    private WorkExperienceAdapter workExperienceAdapter;
    private EducationHistoryAdapter educationHistoryAdapter;
    private ProjectExperienceAdapter projectExperienceAdapter;
    private HideFromCompanyAdapter hideFromCoAadapter;
    TextView addExperienceTv, addEducationHistoryTv, addProjectTv;
    /**
     * JPEG bytes of the cropped avatar, set by the CUTPIC branch and sent as "fil" on submit; it
     * stays null until a crop finishes.
     */
    private ByteArrayInputStream is;
    private String[] city = {"不限", "大专以下", "大专", "本科", "硕士"};
    private ImageView avatarIv;
    /**
     * JSON array strings sent as edtexperiences, projectjy and worke; the submit handler
     * overwrites each one only when the matching APP list is non-empty.
     */
    private String education = "[]", project = "[]", jjson = "[]";
    private AlertDialog picDialog;
    private AlertDialog titleDialog;

    /**
     * Tag passed to Post for uploads, so the reply is handled by case 1 of Getsuccess.
     */
    int resumeRequestType = 1;
    TextView look;
    int defaultRequestType = 1;
    /**
     * Tag for loading this resume; Getsuccess uses it as the case label that fills the screen.
     */
    private final int myResumeRequestType = 2;
    EditText title;
    /**
     * Title read from the loaded resume and used to prefill the EditText of the title dialog.
     */
    String titlename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_resume);
        // initViews must run before the request starts, because the reply handler writes into the
        // views and adapters created there.
        initViews();
        getDatae();
    }

    public void getDatae() {
        RequestParams params = new RequestParams();
        // The launching intent must carry extras with an "id" string; the same id is sent again on
        // submit so the server updates this resume.
        params.put("id", getIntent().getExtras().getString("id"));
        Post(Connector.myresumexx, params, myResumeRequestType);
    }

    private void initViews() {
        jianli = (TextView) getView(R.id.jianli);
        getView(R.id.backIcon).setOnClickListener(this);//返回键
        getView(R.id.saveIcon).setOnClickListener(this);//保存简历
        avatarIv = (ImageView) getView(R.id.avatarIv);
        avatarIv.setOnClickListener(this);//头像
        movre = (LinearLayout) getView(R.id.movre);
        getView(R.id.basicInfoEditTv).setOnClickListener(this);
        getView(R.id.addExperienceTv).setOnClickListener(this);
        getView(R.id.addEducationHistoryTv).setOnClickListener(this);
        getView(R.id.jobExpectedEditTv).setOnClickListener(this);
        getView(R.id.addProjectTv).setOnClickListener(this);
        getView(R.id.editSkillTv).setOnClickListener(this);
        getView(R.id.selfDescriptionEditTv).setOnClickListener(this);
        getView(R.id.addHideCoTv).setOnClickListener(this);
        look = (TextView) getView(R.id.look);
        look.setOnClickListener(this);
        look.setVisibility(View.GONE);
        //基本信息
        nameTv = (TextView) getView(R.id.nameTv);//用户姓名
        genderTv = (TextView) getView(R.id.genderTv);//性別
        yearForWorkTv = (TextView) getView(R.id.yearForWorkTv);//工作年限
        cityTv = (TextView) getView(R.id.cityTv);//居住城市
        phoneTv = (TextView) getView(R.id.phoneTv);
        emailTv = (TextView) getView(R.id.emailTv);
        xueliTv = (TextView) getView(R.id.xueliTv);//學歷
        selfDescriptionEditTv = (TextView) getView(R.id.selfDescriptionEditTv);//自我介紹

        //工作
        workExperienceListView = (MyListView) getView(R.id.workExperienceListView);//工作
        //教育经历
        educationHistoryListView = (MyListView) getView(R.id.educationHistoryListView);
        //项目经验
        projectExperienceListView = (MyListView) getView(R.id.projectExperienceListView);

        //求职期望
        jobExpectedTv = (TextView) getView(R.id.jobExpectedTv);//期望工作
        jobschool = (TextView) getView(R.id.jobschool);//地址 类型
        jobprice = (TextView) getView(R.id.jobprice);//薪资
        //技能评价
        skillEvaluationTv = (TextView) getView(R.id.skillEvaluationTv);
        //自我描述
        selfDescriptionTv = (TextView) getView(R.id.selfDescriptionTv);
        //工作
        workExperienceListView.setAdapter(workExperienceAdapter = new WorkExperienceAdapter(mContext, APP.RecordTags1));//工作适配器
        educationHistoryListView.setAdapter(educationHistoryAdapter = new EducationHistoryAdapter(mContext, APP.educationlist));//教育适配器
        projectExperienceListView.setAdapter(projectExperienceAdapter = new ProjectExperienceAdapter(mContext, APP.projectjylist));//项目适配器
        workExperienceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int psn, long id) {
                // Work entries pass "type" as the int 2 plus the row position as "pson"; the
                // education and project handlers below pass "type" as the String "2".
                startActivity(new Intent(mContext, AddWorkExperienceActivity.class).putExtra("type", 2).putExtra("pson", psn));
            }
        });
        //教育经历的点击事件
        educationHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(mContext, AddEducationHistoryActivity.class).putExtra("type", "2").putExtra("pson", position));
            }
        });
        //项目经验
        projectExperienceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int psn, long id) {
                startActivity(new Intent(mContext, AddProjectExperienceActivity.class).putExtra("type", "2").putExtra("pson", psn));
            }
        });
    }

    /**
     * Posts an empty request to the same endpoint as the save with tag 1, so its reply would go
     * through the upload branch of Getsuccess.
     */
    public void getdatae() {
        RequestParams params = new RequestParams();
        Post(Connector.resume, params, resumeRequestType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addEducationHistoryTv://教育背景
                startActivity(new Intent(mContext, AddEducationHistoryActivity.class).putExtra("type", "1"));
                break;
            case R.id.addExperienceTv: //工作经历
                // Adding work experience sends "type" as the int 1 and an extra "index" of 2; the
                // education and project adds send "type" as the String "1".
                startActivity(new Intent(mContext, AddWorkExperienceActivity.class).putExtra("type", 1).putExtra("index", 2));
                break;
            case R.id.addProjectTv://项目经历
                startActivity(new Intent(mContext, AddProjectExperienceActivity.class).putExtra("type", "1"));
                break;
            case R.id.avatarIv://头像
                //头像选择器
                showPicDialog();
                break;
            case R.id.backIcon: //返回
                finish();
                break;
            case R.id.basicInfoEditTv: //基本信息
                startActivity(new Intent(mContext, BasicInfoActiivty.class).putExtra("type", "2"));
                break;
            case R.id.editSkillTv: //编辑技能
                // editType 2 with SKILL_EDIT_CODE edits skill. The text returns under the "editType" extra
                // and is read in onActivityResult.
                startActivityForResult(new Intent(mContext, VariousEditActivity.class).putExtra("editType", 2).putExtra("type", 0), SKILL_EDIT_CODE);
                break;
            case R.id.jobExpectedEditTv:// 编辑求职期望
                startActivity(new Intent(mContext, expect.class).putExtra("type", "2"));
                break;
            case R.id.look:
                // Shows the movre section and hides this button, so the button works once until
                // something makes it visible again.
                movre.setVisibility(View.VISIBLE);
                look.setVisibility(View.GONE);
                break;
            case R.id.saveIcon: //保存简历
                // The save icon does not upload directly: shangchuan checks the required fields
                // first and only then opens the title dialog that sends the form.
                shangchuan();
                break;
            case R.id.selfDescriptionEditTv: //自我描述编辑
                // editType 0 with SELF_DESCRIPTION_EDIT_CODE edits the self description.
                startActivityForResult(new Intent(mContext, VariousEditActivity.class).putExtra("editType", 0).putExtra("type", 0), SELF_DESCRIPTION_EDIT_CODE);
                break;
            default:
                break;
        }
    }


    /**
     * 头像选择器
     */
    public void showPicDialog() {
        // 得到提示框
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is shown before its window is configured, because getWindow changes such as
        // width and content take effect on the shown window.
        picDialog = builder.create();
        picDialog.show();
        Window window = picDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.white);
        View v = View.inflate(this, R.layout.photo_popup, null);
        picDialog.setCanceledOnTouchOutside(true);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lParams = window.getAttributes();
        // Stretches the dialog to the full display width; with gravity BOTTOM set above, it sits
        // as a sheet along the bottom edge.
        lParams.width = display.getWidth(); // 设置宽度
        window.setAttributes(lParams);
        v.findViewById(R.id.upload_from_local).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePics();
                // cancel here and dismiss in the other handlers both close the dialog; cancel also
                // fires any cancel listener, and none is set.
                picDialog.cancel();
            }
        });
        v.findViewById(R.id.take_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePics();
                picDialog.dismiss();
            }
        });
        v.findViewById(R.id.pic_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picDialog.dismiss();
            }
        });
        // The inflated layout replaces the window content after show, which is why the buttons
        // were wired on v and not through the builder.
        window.setContentView(v);
    }

    //从相册选取
    private void choosePics() {
        Intent intent = new Intent();
        // Type设定为image
        intent.setType("image/*");
        // 使用ACTION_PICK选取图片
        intent.setAction("android.intent.action.PICK");
        // The reply comes back under CHOOSE_PICTURE, where a returned Uri is handed straight to
        // the crop step.
        startActivityForResult(intent, CHOOSE_PICTURE);
    }

    //拍照
    private void takePics() {
        //指定照片保存路径（SD卡），headimage.png为一个临时文件，每次拍照后这个图片都会被替换
        File path = Environment.getExternalStorageDirectory();
        // Fixed name in the external storage root, so each photo overwrites the last; the
        // TAKE_PICTURE branch rebuilds a Uri for this same path.
        imageFile = new File(path, "headimage.png");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        startActivityForResult(intent, TAKE_PICTURE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three text-edit cases have no break when the result code does not match, so control
        // falls into the next case and its check.
        switch (requestCode) {
            case SELF_DESCRIPTION_EDIT_CODE://自我描述编辑
                // The editor must finish with a result code equal to the request code, here 80,
                // and put the text under the "editType" extra.
                if (resultCode == SELF_DESCRIPTION_EDIT_CODE) {
                    if (data != null) {
                        String text = data.getStringExtra("editType");
                        if (text != null) {
                            selfDescriptionTv.setText(text);
                        }
                    }
                    break;
                }
                // 结果码不匹配时继续向下检查
            case RETURN_PROPERTY:
                if (resultCode == RETURN_PROPERTY) {
                    if (data != null) {
                        String text = data.getStringExtra("editType");
                        if (text != null) {
                            jobExpectedTv.setText(text);
                        }
                    }
                    break;
                }
                // 结果码不匹配时继续向下检查
            case SKILL_EDIT_CODE: //技能点设置
                if (resultCode == SKILL_EDIT_CODE) {
                    if (data != null) {
                        String text = data.getStringExtra("editType");
                        if (text != null) {
                            skillEvaluationTv.setText(text);
                        }
                    }
                }
                // Example: request 80 returning RESULT_CANCELED (0) fails the 80, 1944 and 8550
                // checks in turn and reaches this break with no view changed.
                break;
            case CHOOSE_PICTURE: //从相册选取
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // A gallery result normally carries the picked image's Uri; the else
                        // branches cover a missing Uri or missing data.
                        Uri mImageCaptureUri = data.getData();
                        if (mImageCaptureUri != null) {
                            startPhotoZoom(mImageCaptureUri);
                        } else {
                            // Fallback when no Uri comes back: decode the cached crop file, scale
                            // it to 640 px wide, store it in MediaStore and crop that entry
                            // instead.
                            Bitmap bitmapleft = getBitmapForFile(new File(mContext.getApplicationContext().getExternalCacheDir(), "headimage.png").getAbsolutePath());
                            Bitmap bipic = resizeBitmap(bitmapleft, 640);
                            mImageCaptureUri = Uri.parse(MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bipic, null, null));
                            startPhotoZoom(mImageCaptureUri);
                        }
                    } else {
                        Bitmap bitmapleft = getBitmapForFile(new File(mContext.getApplicationContext().getExternalCacheDir(), "headimage.png").getAbsolutePath());
                        Bitmap bipic = resizeBitmap(bitmapleft, 640);
                        Uri mImageCaptureUri = Uri.parse(MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bipic, null, null));
                        startPhotoZoom(mImageCaptureUri);
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(mContext, "取消选择", Toast.LENGTH_SHORT).show();
                }
                break;
            case TAKE_PICTURE: //拍照
                Log.e("===RESULT_OK", "RESULT_OK");
                if (resultCode == RESULT_OK) {
                    Uri uri = null;
                    try {
                        // The camera does not return the image in data; it wrote to the file named
                        // in takePics, so its Uri is rebuilt from the same path.
                        uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "headimage.png"));
                        Log.e("===uri", (uri == null) + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("===catch", Log.getStackTraceString(e));
                    }
                    // If building the Uri fails, uri stays null and startPhotoZoom is still called
                    // with it.
                    startPhotoZoom(uri);
                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(mContext, "取消拍照", Toast.LENGTH_SHORT).show();
                }
                break;
            case CUTPIC: //图片裁剪
                Log.e("===cupic", "cupic");
                if (resultCode == RESULT_OK) {
                    // The crop tool wrote its 150 by 150 output to this cache file, because
                    // startPhotoZoom asked for file output and no returned data.
                    Bitmap bitmapleft = getBitmapForFile(new File(mContext.getApplicationContext().getExternalCacheDir(), "headimage.png").getAbsolutePath());
                    Bitmap bipic = resizeBitmap(bitmapleft, 640);
                    Log.e("===imageBitmap.size", bipic.getByteCount() + "");
                    File temj = new File(mContext.getApplicationContext().getExternalCacheDir(), "headimage.png");
                    avatarIv.setImageBitmap(bipic);
                    is = compressImage(bipic);
                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(mContext, "取消裁剪", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Tries quality 60 first, then, if the result is still too large, rewrites the buffer at
     * qualities 100, 90, 80 and so on until it fits, and wraps the final bytes in a stream.
     */
    private ByteArrayInputStream compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        int options = 100;
        // Integer division makes the cutoff 103424 bytes: 103423 bytes gives 100 and stops, 103424
        // gives 101 and compresses again.
        while (baos.toByteArray().length / 1024 > 100) {    //循环判断压缩后图片是否大于100k,大于继续压缩
            baos.reset();//重置baos即让下一次的写入覆盖之前的内容
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//如果不满足,则按照质量更低的进行压缩
            options -= 10;//每次遍历减小10
        }
        // options ends 10 below the last quality used, for example 90 after one pass at 100, or
        // 100 when the first pass at 60 already fit.
        Log.e("aaaaa", options + "-----" + baos);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据存放到ByteArrayInputStream中
        return isBm;
    }

    /**
     * Asks a crop activity for a square 150 by 150 image written to the cache file headimage.png;
     * the result arrives under CUTPIC, where that file is read back.
     */
    public void startPhotoZoom(Uri uri) {
        Intent i_Crop = new Intent("com.android.camera.action.CROP");
        i_Crop.setDataAndType(uri, "image/*");
        // crop=true是设置在开启的intent中设置显示的view可以剪裁
        i_Crop.putExtra("crop", "true");
        // oX oY表示剪裁的比例 1:1为正方形
        i_Crop.putExtra("aspectX", 1);
        i_Crop.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        i_Crop.putExtra("outputX", 150);
        i_Crop.putExtra("outputY", 150);
        i_Crop.putExtra("scale", true);//去黑边
        //不将裁剪结果返回给注册程序而是以输出到文件的方式保存
        i_Crop.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mContext.getApplicationContext().getExternalCacheDir(), "headimage.png")));
        i_Crop.putExtra("return-data", false);//false只保存到输出路径，不直接返回结果

        try {
            // If no activity handles the crop action, the exception is only logged, no CUTPIC
            // result follows, and the avatar stays unchanged.
            startActivityForResult(i_Crop, CUTPIC);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("===CUTPIC ", "-===");
        }
    }

    public static Bitmap getBitmapForFile(String filePath) {
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, and
        // callers here pass the result straight into resizeBitmap.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        return bitmap;
    }

    /**
     * Scales to newWidth and keeps the aspect ratio. Example: 1280 by 960 to 640 gives temp 0.75,
     * newHeight 480 and scale 0.5 on both axes; a 150 by 150 crop becomes 640 by 640 at scale
     * about 4.27.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int newWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        //按新宽度等比缩放高度
        float temp = (float) height / (float) width;
        // The cast truncates, so 1000 by 333 at width 640 gives 640 times 0.333, which is 213.12,
        // stored as 213.
        int newHeight = (int) ((float) newWidth * temp);

        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width,
                height, matrix, true);
        // The input bitmap is recycled, so callers must use only the returned bitmap afterwards.
        bitmap.recycle();
        return resizedBitmap;
    }


    /**
     * typ is the int tag that was passed to Post, so tag 1 (upload) and tag 2 (load this resume)
     * each get their own branch here.
     */
    @Override
    public void Getsuccess(JSONObject obj, int typ) {
        super.Getsuccess(obj, typ);
        switch (typ) {
            case 1:

                // fastjson's getIntValue gives 0 for a missing "msg", so a reply without it counts
                // as a failure.
                if (obj.getIntValue("msg") == 1) {
                    // After a successful upload the shared lists are cleared so the next resume
                    // screen does not start with this resume's entries.
                    APP.educationlist.clear();
                    APP.projectjylist.clear();
                    APP.RecordTags1.clear();
                    com.fenrebex.auxiliary.Utils.T.showShort(mContext, "上传成功");
                    finish();
                } else {
                    com.fenrebex.auxiliary.Utils.T.showShort(mContext, "上传失败");
                }
                break;
            case myResumeRequestType://获取自己的简历
                if (obj.getIntValue("msg") == 1) {
                    // The lists are cleared before refilling, so loading again replaces entries
                    // instead of adding duplicates.
                    APP.projectjylist.clear();
                    APP.RecordTags1.clear();
                    APP.educationlist.clear();
                    JSONObject object = obj.getJSONObject("resumeinfo");
                    JSONArray jsonArray = object.getJSONArray("edtexperience");
                    JSONArray jsonArray1 = object.getJSONArray("workexperience");
                    JSONArray projectjy = object.getJSONArray("projectjy");
                    // Each JSON array is turned back into a string and parsed into its bean type,
                    // then appended to the APP list behind its adapter.
                    List<education> newStr = JSONObject.parseArray(jsonArray.toJSONString(), education.class);
                    APP.educationlist.addAll(newStr);
                    List<jianl> newStr1 = JSONObject.parseArray(jsonArray1.toJSONString(), jianl.class);
                    APP.RecordTags1.addAll(newStr1);

                    List<projectjy> newStr2 = JSONObject.parseArray(projectjy.toJSONString(), projectjy.class);
                    APP.projectjylist.addAll(newStr2);

                    // The header value is appended to Connector.lll to form the image address, and
                    // Glide center-crops the image into the avatar view.
                    Glide.with(getApplicationContext())
                            .load(Connector.lll + object.getString("header"))
                            .centerCrop()
                            .into(avatarIv);
                    workExperienceAdapter.notifyDataSetChanged();
                    educationHistoryAdapter.notifyDataSetChanged();
                    projectExperienceAdapter.notifyDataSetChanged();
                    nameTv.setText(object.getString("name"));//姓名

                    // The string "0" maps to 女 and any other value to 男; the submit handler maps
                    // back with 男 as 1 and everything else as 0.
                    if (object.getString("gender").equals("0")) {
                        APP.sex = "女";
                    } else {
                        APP.sex = "男";
                    }
                    genderTv.setText(APP.sex);
                    xueliTv.setText(object.getString("education"));//学历
                    // Example: workyear 20 shows "20年以上", 0 shows "实习生", 5 shows "5年"; in all
                    // three cases APP.indexnumse keeps the raw number sent back on submit.
                    if (object.getIntValue("workyear") == 20) {
                        APP.indexnumse = object.getIntValue("workyear");
                        yearForWorkTv.setText(object.getIntValue("workyear") + "年以上");//工作年限

                        APP.worlk = object.getString("workyear") + "年以上";
                    } else if (object.getIntValue("workyear") == 0) {
                        yearForWorkTv.setText("实习生");//工作年限
                        APP.indexnumse = object.getIntValue("workyear");
                        APP.worlk = "实习生";
                    } else {
                        yearForWorkTv.setText(object.getIntValue("workyear") + "年");//工作年限
                        APP.worlk = object.getIntValue("workyear") + "年";
                        APP.indexnumse = object.getIntValue("workyear");
                    }
                    cityTv.setText(object.getString("hostcity"));//城市
                    phoneTv.setText(object.getString("telephone"));//手机号
                    emailTv.setText(object.getString("email"));//邮箱

                    //重新对APP里的数据进行赋值上传
                    APP.namesl = object.getString("name");
                    APP.phones = object.getString("telephone");
                    APP.email = object.getString("email");
                    APP.xuel = object.getString("education");
                    // Kept only in this activity, unlike the other fields, and used as the
                    // starting text of the title dialog.
                    titlename = object.getString("title");
                    APP.city = object.getString("hostcity");

                    //求职期望
                    jobExpectedTv.setText(object.getString("position"));//工作
                    // Workplace and job type share one view, joined by a spaced bar, for example
                    // "city  |  full time".
                    jobschool.setText(object.getString("workplace") + "  |  " + object.getString("jobtype"));//地址 类型
                    jobprice.setText(object.getString("salary"));//薪资
                    //期望数据处理
                    APP.workplace = object.getString("workplace");
                    APP.zhiwei = object.getString("position");
                    APP.leix = object.getString("jobtype");
                    APP.cxiprice = object.getString("salary");

                    skillEvaluationTv.setText(object.getString("skill"));
                    selfDescriptionTv.setText(object.getString("self"));

                    APP.skill = object.getString("skill");
                    APP.self = object.getString("self");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // Runs on first start before the load reply arrives, and again whenever the user returns
        // from an edit screen, so the views always show the current APP values.
        super.onResume();
        workExperienceAdapter.notifyDataSetChanged();
        educationHistoryAdapter.notifyDataSetChanged();
        projectExperienceAdapter.notifyDataSetChanged();

        nameTv.setText(APP.namesl);
        genderTv.setText(APP.sex);
        xueliTv.setText(APP.xuel);
        yearForWorkTv.setText(APP.worlk);
        cityTv.setText(APP.city);
        phoneTv.setText(APP.phones);
        emailTv.setText(APP.email);

        // The job expectation row is repainted only when a position exists; this call assumes
        // APP.zhiwei is non-null.
        if (!APP.zhiwei.equals("")) {
            jobExpectedTv.setText(APP.zhiwei);
            jobschool.setText(APP.workplace + "  |  " + APP.leix);
            jobprice.setText(APP.cxiprice);
        }
        // On return from a screen started for result, Android delivers onActivityResult before
        // onResume, so these lines replace whatever that callback put in the skill and self views.
        skillEvaluationTv.setText(APP.skill);
        selfDescriptionTv.setText(APP.self);
    }


    //标题弹窗
    private void showTitleDialog() {
        // 得到提示框
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Shows a centered dialog with a title EditText; its submit button gathers APP's fields
        // and the list JSON into one upload request.
        titleDialog = builder.create();
        titleDialog.show();
        //设置属性
        Window window = titleDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // 设置布局
        View v = View.inflate(mContext, R.layout.dialog_titlayout, null);

        // The view with id upload_from_local only closes the dialog, and the one with id
        // pic_cancel sends the resume.
        TextView cancelButton = (TextView) v
                .findViewById(R.id.upload_from_local);
        TextView submitButton = (TextView) v
                .findViewById(R.id.pic_cancel);
        title = (EditText) v.findViewById(R.id.title);
        title.setText(titlename);

        titleDialog.setCanceledOnTouchOutside(true);

        WindowManager windowManager = mContext.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lParams = window.getAttributes();
        // The dialog takes 2.7/3.1, about 87%, of the display width; a 1080 px wide display gives
        // 2916 / 3.1 = 940.6, stored as 940.
        lParams.width = (int) (display.getWidth() * 2.7 / 3.1); // 设置宽度
        window.setAttributes(lParams);


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleDialog.dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Skill and self description are read from the views, not from APP, so the upload
                // sends what is on screen right now.
                String qiwangworlk = selfDescriptionTv.getText().toString();
                String skill = skillEvaluationTv.getText().toString();
                // Each list is serialized only when non-empty. An empty list sends the "[]" the
                // fields start with, so a section emptied here is emptied on the server too.
                if (APP.educationlist.size() != 0) {
                    education = JSONArray.toJSONString(APP.educationlist);//教育经历
                }
                if (APP.projectjylist.size() != 0) {
                    project = JSONArray.toJSONString(APP.projectjylist);//项目经历
                }
                if (APP.RecordTags1.size() != 0) {
                    jjson = JSONArray.toJSONString(APP.RecordTags1);//工作经历
                }

                RequestParams params = new RequestParams();
                params.put("uid", APP.uuid);
                // uid names the user and id names the resume from the launching intent, so the
                // server updates that resume rather than creating one.
                params.put("id", getIntent().getExtras().getString("id"));
                // Sends the bytes of the last finished crop as the avatar file; is stays null when
                // no crop has finished on this screen.
                params.put("fil", is, "tem.png", "image/png");//重新加入头像
                params.put("title", title.getText().toString());//标题
                params.put("name", APP.namesl);
                if (APP.sex.equals("男")) {
                    params.put("gender", 1);
                } else {
                    params.put("gender", 0);
                }
                params.put("education", APP.xuel);
                // The numeric work year is sent, not the label, so 20 is sent for "20年以上" and 0
                // for "实习生".
                params.put("workyear", APP.indexnumse);
                params.put("hostcity", APP.city);
                params.put("telephone", APP.phones);
                params.put("email", APP.email);


                // These keys round-trip the same fields read in Getsuccess: position from
                // zhiwei, workplace from workplace.
                params.put("position", APP.zhiwei);
                params.put("jobtype", APP.leix);
                params.put("workplace", APP.workplace);
                params.put("salary", APP.cxiprice);

                params.put("skill", skill);
                params.put("self", qiwangworlk);
                params.put("worke", jjson);
                params.put("edtexperiences", education);
                params.put("projectjy", project);

                // Uses resumeRequestType (1), so the reply lands in Getsuccess case 1.
                Post(Connector.resume, params, resumeRequestType);
                titleDialog.dismiss();

            }
        });
        window.setContentView(v);
        // Clearing these flags lets the EditText set through setContentView take focus, and the
        // state flag opens the soft keyboard when the dialog appears.
        titleDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        titleDialog
                .getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    //上传简历
    public void shangchuan() {

        // The job title is read from its view while the other fields come from APP; both this text
        // and APP.zhiwei must be non-empty.
        String job = jobExpectedTv.getText().toString();

        // asdf starts at 1 and each check ANDs in 1 for a filled field or 0 for an empty one; once
        // any field gives 0 it stays 0, since 0 & 1 = 0.
        int asdf = 1;

        if (!APP.namesl.equals("")) {
            asdf = asdf & 1;
        } else {
            asdf = asdf & 0;
        }
        if (!APP.sex.equals("")) {
            asdf = asdf & 1;
        } else {
            asdf = asdf & 0;
        }
        if (!APP.xuel.equals("")) {
            asdf = asdf & 1;
        } else {
            asdf = asdf & 0;
        }
        if (!APP.worlk.equals("")) {
            asdf = asdf & 1;
        } else {
            asdf = asdf & 0;
        }
        // The constant-first form also treats a null city as not filled, while the other checks
        // call equals on the field and need it to be non-null.
        if (!"".equals(APP.city)) {
            asdf = asdf & 1;
        } else {
            asdf = asdf & 0;
        }
        if (!APP.phones.equals("")) {
            asdf = asdf & 1;
        } else {
            asdf = asdf & 0;
        }
        if (!APP.email.equals("")) {
            asdf = asdf & 1;
        } else {
            asdf = asdf & 0;
        }

        if (!job.equals("")) {
            asdf = asdf & 1;
        } else {
            asdf = asdf & 0;
        }
        if (!APP.workplace.equals("")) {
            asdf = asdf & 1;
        } else {
            asdf = asdf & 0;
        }
        if (!APP.zhiwei.equals("")) {
            asdf = asdf & 1;
        } else {
            asdf = asdf & 0;
        }
        if (!APP.leix.equals("")) {
            asdf = asdf & 1;
        } else {
            asdf = asdf & 0;
        }
        // Salary is checked through its view text; with all twelve checks passing asdf is still 1,
        // and any empty field makes it 0.
        if (!jobprice.getText().toString().equals("")) {
            asdf = asdf & 1;
        } else {
            asdf = asdf & 0;
        }

        // Only a fully filled resume opens the title dialog that uploads it; otherwise a toast
        // asks for the missing information and nothing is sent.
        if (asdf != 0) {
            showTitleDialog();
        } else {
            com.fenrebex.auxiliary.Utils.T.showShort(mContext, "信息要填全哦！");
        }


    }
}
