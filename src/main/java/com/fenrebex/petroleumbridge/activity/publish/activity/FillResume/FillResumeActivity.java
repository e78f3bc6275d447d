/*
 * Builds a new résumé across several screens that share their state through static APP fields and
 * lists. Each sub-screen writes its part into those fields, and onResume copies them back into the
 * views whenever this screen returns to the front. clearResume runs first in onCreate and again
 * after a successful save, so every résumé starts empty. Saving checks the seven basic fields,
 * asks for a title in a dialog, then posts everything with request code 1, and Getsuccess handles
 * the reply.
 */
package com.fenrebex.petroleumbridge.activity.publish.activity.FillResume;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenrebex.auxiliary.Utils.T;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.Position_activity;
import com.fenrebex.petroleumbridge.activity.my.activity.expect;
import com.fenrebex.petroleumbridge.activity.publish.adapter.EducationHistoryAdapter;
import com.fenrebex.petroleumbridge.activity.publish.adapter.ProjectExperienceAdapter;
import com.fenrebex.petroleumbridge.activity.publish.adapter.WorkExperienceAdapter;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;
import com.loopj.android.http.RequestParams;

/**
 * Writes a new résumé: basic info, job expectation, work, education and project entries, skill and
 * self description, each on its own screen through the APP fields, then a title, and saves it with
 * resume. The "type" extra is "1" when it was opened from a posting's apply dialog, whose list of
 * résumés is then fetched again; "2" from my résumés.
 */
public class FillResumeActivity extends NoBarBaseActivity {
    /** Request and result codes of VariousEditActivity: self description and skill. */
    public static final int EDIT_SELF_DESCRIPTION = 80;
    public static final int EDIT_SKILL = 8550;
    /**
     * Passed to Post and compared with what in Getsuccess, so the save reply can be told apart
     * from any other request this activity makes.
     */
    private final int saveRequestCode = 1;

    private TextView nameTv, genderTv, yearForWorkTv, cityTv, phoneTv, emailTv, xueliTv;
    private TextView jobExpectedTv, jobschool, jobprice;
    private TextView skillEvaluationTv, selfDescriptionTv;
    private WorkExperienceAdapter workExperienceAdapter;
    private EducationHistoryAdapter educationHistoryAdapter;
    private ProjectExperienceAdapter projectExperienceAdapter;
    /**
     * Kept in a field so the click handlers built inside save can dismiss it; a new dialog is
     * built on each press of save.
     */
    private AlertDialog titleDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_resume);
        // The APP fields outlive this screen, so anything left from an earlier résumé is wiped
        // before any view reads them.
        clearResume();
        initViews();
    }

    /** A new résumé starts empty. */
    private void clearResume() {
        // Each chained assignment sets every named field to the empty string, which save and
        // onResume treat as unfilled.
        APP.namesl = APP.sex = APP.xuel = APP.worlk = APP.city = APP.phones = APP.email = "";
        APP.zhiwei = APP.workplace = APP.leix = APP.cxiprice = "";
        APP.skill = APP.self = "";
        // The work-year count that upload sends as workyear.
        APP.indexnumse = 0;
        // The lists are emptied in place rather than replaced, so the adapters that hold these
        // same list objects see the change.
        APP.educationlist.clear();
        APP.projectjylist.clear();
        APP.RecordTags1.clear();
    }

    private void initViews() {
        getView(R.id.backIcon).setOnClickListener(this);
        getView(R.id.saveIcon).setOnClickListener(this);
        getView(R.id.basicInfoEditTv).setOnClickListener(this);
        getView(R.id.jobExpectedEditTv).setOnClickListener(this);
        // The shared layout's photo row is changeResumeActivity's; a new résumé goes without one.
        ((View) getView(R.id.avatarIv).getParent()).setVisibility(View.GONE);
        getView(R.id.addExperienceTv).setOnClickListener(this);
        getView(R.id.addEducationHistoryTv).setOnClickListener(this);
        getView(R.id.addProjectTv).setOnClickListener(this);
        getView(R.id.editSkillTv).setOnClickListener(this);
        getView(R.id.selfDescriptionEditTv).setOnClickListener(this);
        nameTv = getView(R.id.nameTv);
        genderTv = getView(R.id.genderTv);
        yearForWorkTv = getView(R.id.yearForWorkTv);
        cityTv = getView(R.id.cityTv);
        phoneTv = getView(R.id.phoneTv);
        emailTv = getView(R.id.emailTv);
        xueliTv = getView(R.id.xueliTv);
        jobExpectedTv = getView(R.id.jobExpectedTv);
        jobschool = getView(R.id.jobschool);
        jobprice = getView(R.id.jobprice);
        skillEvaluationTv = getView(R.id.skillEvaluationTv);
        selfDescriptionTv = getView(R.id.selfDescriptionTv);
        ListView work = getView(R.id.workExperienceListView);
        ListView education = getView(R.id.educationHistoryListView);
        ListView project = getView(R.id.projectExperienceListView);
        // Each adapter gets the APP list itself, not a copy, so entries that the add screens
        // append appear after the notifyDataSetChanged calls in onResume, without binding again.
        work.setAdapter(workExperienceAdapter = new WorkExperienceAdapter(mContext, APP.RecordTags1));
        education.setAdapter(educationHistoryAdapter = new EducationHistoryAdapter(mContext, APP.educationlist));
        project.setAdapter(projectExperienceAdapter = new ProjectExperienceAdapter(mContext, APP.projectjylist));
        // A tapped entry opens its screen in edit mode, where it can also be deleted.
        work.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The work screen takes type as an int and the education and project screens take
                // it as a string; pson is the row to edit.
                startActivity(new Intent(mContext, AddWorkExperienceActivity.class).putExtra("type", 2).putExtra("pson", position));
            }
        });
        education.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(mContext, AddEducationHistoryActivity.class).putExtra("type", "2").putExtra("pson", position));
            }
        });
        project.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(mContext, AddProjectExperienceActivity.class).putExtra("type", "2").putExtra("pson", position));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIcon:
                finish();
                break;
            case R.id.saveIcon:
                save();
                break;
            case R.id.basicInfoEditTv:
                startActivity(new Intent(mContext, BasicInfoActiivty.class).putExtra("type", "1"));
                break;
            case R.id.jobExpectedEditTv:
                startActivity(new Intent(mContext, expect.class).putExtra("type", "1"));
                break;
            case R.id.addExperienceTv:
                // A new work entry sends type 1 as an int plus index 2, unlike the string "1" that
                // the other add screens get.
                startActivity(new Intent(mContext, AddWorkExperienceActivity.class).putExtra("type", 1).putExtra("index", 2));
                break;
            case R.id.addEducationHistoryTv:
                startActivity(new Intent(mContext, AddEducationHistoryActivity.class).putExtra("type", "1"));
                break;
            case R.id.addProjectTv:
                startActivity(new Intent(mContext, AddProjectExperienceActivity.class).putExtra("type", "1"));
                break;
            case R.id.editSkillTv:
                // editType 2 opens the skill editor and 0 the self-description editor; the editor
                // must return the request code as its result code, which onActivityResult
                // requires.
                startActivityForResult(new Intent(mContext, VariousEditActivity.class).putExtra("editType", 2), EDIT_SKILL);
                break;
            case R.id.selfDescriptionEditTv:
                startActivityForResult(new Intent(mContext, VariousEditActivity.class).putExtra("editType", 0), EDIT_SELF_DESCRIPTION);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is used only when the editor sets the same code that was requested, for example
        // 8550 back for 8550; a cancel or any other code leaves the text unchanged.
        if (data == null || resultCode != requestCode) {
            return;
        }
        if (requestCode == EDIT_SELF_DESCRIPTION) {
            // The edited text comes back under the key editType, the same name used to choose the
            // editor.
            selfDescriptionTv.setText(data.getStringExtra("editType"));
        } else if (requestCode == EDIT_SKILL) {
            skillEvaluationTv.setText(data.getStringExtra("editType"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        nameTv.setText(APP.namesl);
        genderTv.setText(APP.sex);
        yearForWorkTv.setText(APP.worlk);
        cityTv.setText(APP.city);
        phoneTv.setText(APP.phones);
        emailTv.setText(APP.email);
        xueliTv.setText(APP.xuel);
        // The job-expectation views are written only once a position is set, so the layout's own
        // text stays until then; workplace and job type are joined as "A  |  B".
        if (!APP.zhiwei.equals("")) {
            jobExpectedTv.setText(APP.zhiwei);
            jobschool.setText(APP.workplace + "  |  " + APP.leix);
            jobprice.setText(APP.cxiprice);
        }
        // Sub-screens change the APP lists directly, so all three lists are redrawn every time
        // this screen returns.
        workExperienceAdapter.notifyDataSetChanged();
        educationHistoryAdapter.notifyDataSetChanged();
        projectExperienceAdapter.notifyDataSetChanged();
    }

    /** The basic info must be complete; then the résumé gets its title. */
    private void save() {
        // Only these seven basic fields are required. The first empty one stops the save with a
        // toast; job expectation, entries, skill and self description may stay blank.
        String[] basic = {APP.namesl, APP.sex, APP.xuel, APP.worlk, APP.city, APP.phones, APP.email};
        for (String field : basic) {
            if ("".equals(field)) {
                T.showShort(mContext, "信息要填全哦！");
                return;
            }
        }
        // The dialog is shown before its content view is set, so the custom layout replaces the
        // default AlertDialog body in the window that show() has already built.
        titleDialog = new AlertDialog.Builder(mContext).create();
        titleDialog.show();
        Window window = titleDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        View v = View.inflate(mContext, R.layout.dialog_titlayout, null);
        final EditText title = (EditText) v.findViewById(R.id.title);
        // This button only closes the dialog; the handler below checks that a title was typed and
        // starts the upload.
        v.findViewById(R.id.upload_from_local).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleDialog.dismiss();
            }
        });
        v.findViewById(R.id.pic_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty title keeps the dialog open; otherwise upload starts before the dialog
                // closes.
                if ("".equals(title.getText().toString())) {
                    T.showShort(mContext, "请输入简历标题");
                    return;
                }
                upload(title.getText().toString());
                titleDialog.dismiss();
            }
        });
        window.setContentView(v);
        // Clearing these flags lets the title field take focus and bring up the soft keyboard,
        // which an AlertDialog with no view of its own otherwise blocks.
        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | android.view.WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    private void upload(String title) {
        RequestParams params = new RequestParams();
        params.put("uid", APP.uuid);
        params.put("title", title);
        params.put("name", APP.namesl);
        // Gender is sent as 1 for 男 and 0 for any other value.
        params.put("gender", APP.sex.equals("男") ? 1 : 0);
        params.put("education", APP.xuel);
        params.put("workyear", APP.indexnumse);
        params.put("hostcity", APP.city);
        params.put("telephone", APP.phones);
        params.put("email", APP.email);
        params.put("position", APP.zhiwei);
        params.put("jobtype", APP.leix);
        params.put("workplace", APP.workplace);
        params.put("salary", APP.cxiprice);
        // Skill and self description are read from the text views that onActivityResult fills, not
        // from APP.skill and APP.self.
        params.put("skill", skillEvaluationTv.getText().toString());
        params.put("self", selfDescriptionTv.getText().toString());
        // The three entry lists are sent as JSON array strings that fastjson builds from the list
        // objects.
        params.put("worke", JSONArray.toJSONString(APP.RecordTags1));
        params.put("edtexperiences", JSONArray.toJSONString(APP.educationlist));
        params.put("projectjy", JSONArray.toJSONString(APP.projectjylist));
        Post(Connector.resume, params, saveRequestCode);
    }

    @Override
    public void Getsuccess(JSONObject obj, int what) {
        super.Getsuccess(obj, what);
        if (what == saveRequestCode) {
            // Only a msg of 1 counts as saved; any other reply keeps the screen and its data so
            // the user can try again.
            if (obj.getIntValue("msg") == 1) {
                clearResume();
                T.showShort(mContext, "上传成功");
                // The apply dialog of the posting this was opened from shows the new résumé.
                if ("1".equals(getIntent().getStringExtra("type")) && Position_activity.instance != null) {
                    Position_activity.instance.refreshResumes();
                }
                finish();
            } else {
                T.showShort(mContext, "上传失败");
            }
        }
    }
}
