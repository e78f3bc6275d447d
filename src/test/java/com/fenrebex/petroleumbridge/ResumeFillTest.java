/*
 * Drives the résumé form and its sub-screens: basic info, education, work and project entries, the
 * job expectation and the two free texts. The entries live in static lists on APP (educationlist,
 * projectjylist, RecordTags1). Some tests seed those lists directly and then bring the form back
 * to the front so its lists redraw. Each date picker is checked against the other date of its
 * pair, either as shown or as stored. A saved résumé is read back from the backend's resumes
 * array, after being saved under a title through the save dialog.
 */
package com.fenrebex.petroleumbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.Position_activity;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Bean.education;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Bean.jianl;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Bean.projectjy;
import com.fenrebex.petroleumbridge.activity.my.activity.expect;
import com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.AddEducationHistoryActivity;
import com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.AddProjectExperienceActivity;
import com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.AddWorkExperienceActivity;
import com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.BasicInfoActiivty;
import com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.ChooseListActivity;
import com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.FillResumeActivity;
import com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.VariousEditActivity;
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement.ChooseAreaActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Field;

/** Writing a résumé: basic info, entries, free texts, saving it and applying with it. */
public class ResumeFillTest extends FormTest {

    private static ActivityController<FillResumeActivity> openFill() {
        // Robolectric is written out in full because it is not imported, and setup takes the
        // activity through to resumed. The type extra "2" is the one the new-résumé tests rely on,
        // for example for the hidden avatar row.
        return org.robolectric.Robolectric.buildActivity(FillResumeActivity.class, new Intent().putExtra("type", "2")).setup();
    }

    private static String row(FillResumeActivity resume, int list, int position) {
        ListView rows = resume.findViewById(list);
        // The row view is built straight from the adapter with no recycled view, so its text can
        // be read without the list laying it out.
        return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(R.id.tv_title)).getText().toString();
    }

    /** Picks row of the fixed list that tapping view id of screen opens. */
    private static void choose(android.app.Activity screen, int id, int row) {
        screen.findViewById(id).performClick();
        // pick takes the ChooseListActivity that the click starts and taps the given row of its
        // list.
        pick(screen, ChooseListActivity.class, list -> tapRow(list, R.id.list, row));
    }

    private static void fillBasicInfo(BasicInfoActiivty basic) throws Exception {
        type(basic, R.id.nameEt, "李测井");
        type(basic, R.id.phoneEt, "13900000002");
        type(basic, R.id.emailEt, "li@example.com");
        basic.findViewById(R.id.genderLayout).performClick();
        // The male choice in the gender dialog is saved as gender 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.maleTv).performClick();
        // Row 2 of the education list is saved as 本科, and row 3 of work years shows as 3年 and is
        // saved as workyear 3.
        choose(basic, R.id.xueli, 2);
        choose(basic, R.id.yearEt, 3);
        // The region data must finish loading before the city popup can be used.
        waitFor(() -> !basic.progressBar.isShowing());
        basic.findViewById(R.id.cityLayout).performClick();
        // The popup's root view is a private field, read through reflection so its confirm button
        // can be pressed.
        Field popup = BasicInfoActiivty.class.getDeclaredField("provinceRoot");
        popup.setAccessible(true);
        ((View) popup.get(basic)).findViewById(R.id.confirmTv).performClick();
        // Confirming without turning any picker keeps the popup's first province, city and area.
        assertEquals("陕西省-西安市-雁塔区", text(basic, R.id.cityTv));
        basic.findViewById(R.id.bt).performClick();
        assertTrue(basic.isFinishing());
    }

    /** Saves the résumé under title and waits until the form has closed. */
    private static void saveAs(FillResumeActivity resume, String title) {
        resume.findViewById(R.id.saveIcon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.title)).setText(title);
        // The dialog's title view takes the résumé's title, and pic_cancel is the button that
        // saves it.
        dialog.findViewById(R.id.pic_cancel).performClick();
        waitFor(resume::isFinishing);
    }

    @Test
    public void aResumeWrittenFromTheApplyDialogIsSavedAndAppliedWith() throws Exception {
        // User 2 is made the current user, so the saved résumé carries user_id 2.
        APP.uuid = "2";
        Position_activity posting = openPosting(2);
        posting.findViewById(R.id.lv_resume).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The apply dialog's add button opens the résumé form. The same dialog is used again after
        // saving, when its list shows the new résumé.
        dialog.findViewById(R.id.add).performClick();
        ActivityController<FillResumeActivity> fill = nextControlled(posting, FillResumeActivity.class);
        FillResumeActivity resume = fill.get();
        resume.findViewById(R.id.saveIcon).performClick();
        // Saving a résumé with nothing filled in is refused with a toast.
        assertEquals("信息要填全哦！", latestToast());

        resume.findViewById(R.id.basicInfoEditTv).performClick();
        fillBasicInfo(next(resume, BasicInfoActiivty.class));
        resume.findViewById(R.id.addEducationHistoryTv).performClick();
        AddEducationHistoryActivity education = next(resume, AddEducationHistoryActivity.class);
        // Months are zero-based, so 2011, 8, 1 shows as 2011-9-1 and 2015, 6, 1 shows as 2015-7-1.
        date(education, R.id.enrollmentLayout, 2011, 8, 1);
        date(education, R.id.graduationLayout, 2015, 6, 1);
        // An enrollment in 2016 falls after the 2015 graduation, so it is refused and the shown
        // date stays 2011-9-1.
        date(education, R.id.enrollmentLayout, 2016, 8, 1);
        assertEquals("入学时间必需小于等于毕业时间", latestToast());
        assertEquals("2011-9-1", text(education, R.id.enrollmentTv));
        type(education, R.id.collegeEt, "中国石油大学");
        type(education, R.id.majorEt, "勘查技术");
        type(education, R.id.descriptionEt, "主修测井");
        choose(education, R.id.academicDegreeLayout, 2);
        education.findViewById(R.id.bt).performClick();
        assertTrue(education.isFinishing());
        // Bringing the form back to the front makes it show what the sub-screens entered.
        back(fill);
        assertEquals("李测井", text(resume, R.id.nameTv));
        assertEquals("3年", text(resume, R.id.yearForWorkTv));
        assertEquals("中国石油大学", row(resume, R.id.educationHistoryListView, 0));

        saveAs(resume, "测井工程师简历");
        assertEquals("上传成功", latestToast());
        // Index 1 is expected to hold the résumé just saved, with one résumé already at index 0.
        JSONObject saved = backend.data.getJSONArray("resumes").getJSONObject(1);
        assertEquals("2", saved.getString("user_id"));
        assertEquals("测井工程师简历", saved.getString("title"));
        assertEquals("1", saved.getString("gender"));
        assertEquals("本科", saved.getString("education"));
        assertEquals(3, saved.getIntValue("workyear"));
        assertEquals("13900000002", saved.getString("telephone"));
        assertEquals("2011-9-1", saved.getJSONArray("edtexperience").getJSONObject(0).getString("starttime"));

        ListView resumes = dialog.findViewById(R.id.list);
        // The dialog's list reloads with the saved résumé as its one row, and tapping that row
        // applies to the posting.
        waitFor(() -> resumes.getCount() == 1);
        tapRow(resumes, 0);
        waitFor(() -> "投递成功".equals(latestToast()));
        assertEquals("已投递", text(posting, R.id.lv_resume));
    }

    @Test
    public void aNewResumeIsSavedWithTheExpectationPickedForIt() throws Exception {
        APP.uuid = "2";
        ActivityController<FillResumeActivity> fill = openFill();
        FillResumeActivity resume = fill.get();
        // On this form the avatar row is hidden.
        assertEquals(View.GONE, ((View) resume.findViewById(R.id.avatarIv).getParent()).getVisibility());
        resume.findViewById(R.id.basicInfoEditTv).performClick();
        fillBasicInfo(next(resume, BasicInfoActiivty.class));
        resume.findViewById(R.id.jobExpectedEditTv).performClick();
        expect edit = next(resume, expect.class);
        // The expectation field starts empty for a résumé that has none yet.
        assertEquals("", text(edit, R.id.worlk));
        type(edit, R.id.worlk, "测井工程师");
        // Job-type row 0 is saved as 全职, and salary row 3 is saved as 5000-7000.
        choose(edit, R.id.Type, 0);
        choose(edit, R.id.priceLayout, 3);
        edit.findViewById(R.id.address).performClick();
        pick(edit, ChooseAreaActivity.class, area -> {
            tapRow(area, R.id.listView, 3);
            // The cities of province row 3 load asynchronously, so the first city's name is
            // awaited before that row is tapped.
            waitFor(() -> "东营市".equals(JobsTest.nameOfRow(area, 0)));
            tapRow(area, R.id.listView, 0);
        });
        edit.findViewById(R.id.btn).performClick();
        assertTrue(edit.isFinishing());
        back(fill);
        assertEquals("测井工程师", text(resume, R.id.jobExpectedTv));
        assertEquals("5000-7000", text(resume, R.id.jobprice));

        saveAs(resume, "测井简历");
        JSONArray resumes = backend.data.getJSONArray("resumes");
        JSONObject saved = resumes.getJSONObject(resumes.size() - 1);
        assertEquals("测井简历", saved.getString("title"));
        assertEquals("测井工程师", saved.getString("position"));
        assertEquals("全职", saved.getString("jobtype"));
        assertEquals("5000-7000", saved.getString("salary"));
        assertEquals("东营市", saved.getString("workplace"));
    }

    @Test
    public void basicInfoRefusesAWrongPhoneOrEmailAndMissingFields() {
        BasicInfoActiivty basic = start(BasicInfoActiivty.class, new Intent().putExtra("type", "1"));
        // A seven-digit phone is refused before the email is checked. Each correction below then
        // uncovers the next check in turn: the email, then the work years, then the remaining
        // fields.
        type(basic, R.id.phoneEt, "1390000");
        type(basic, R.id.emailEt, "li@example.com");
        basic.findViewById(R.id.bt).performClick();
        assertEquals("请正确输入手机号！", latestToast());
        type(basic, R.id.phoneEt, "13900000002");
        type(basic, R.id.emailEt, "li.example.com");
        basic.findViewById(R.id.bt).performClick();
        assertEquals("请正确输入邮箱地址！", latestToast());
        type(basic, R.id.emailEt, "li@example.com");
        basic.findViewById(R.id.bt).performClick();
        assertEquals("完善工作年限", latestToast());
        // Work-years row 0 is shown in the field as 应届毕业生.
        choose(basic, R.id.years, 0);
        assertEquals("应届毕业生", text(basic, R.id.yearEt));
        basic.findViewById(R.id.bt).performClick();
        assertEquals("完善信息", latestToast());
        // After every refusal the screen is still open.
        assertTrue(!basic.isFinishing());
    }

    /** Turns picker of the region popup to row as a finger would, its listener told. */
    private static void turn(View popup, int picker, int row) {
        // The picker's internal setter is called through reflection with its notify flag set to
        // true, so its change listener runs just as it would for a real scroll.
        ReflectionHelpers.callInstanceMethod(popup.findViewById(picker), "setValueInternal",
                ClassParameter.from(int.class, row), ClassParameter.from(boolean.class, true));
    }

    @Test
    public void aNewProvinceShowsItsFirstCityWithThatCitysArea() throws Exception {
        BasicInfoActiivty basic = start(BasicInfoActiivty.class, new Intent().putExtra("type", "1"));
        waitFor(() -> !basic.progressBar.isShowing());
        basic.findViewById(R.id.cityLayout).performClick();
        Field root = BasicInfoActiivty.class.getDeclaredField("provinceRoot");
        root.setAccessible(true);
        View popup = (View) root.get(basic);
        // The city is turned first and the province second. The new province resets the city and
        // area, so the earlier city turn is lost and the result is the new province's first city
        // and area.
        turn(popup, R.id.id_city, 1);
        turn(popup, R.id.id_province, 1);
        popup.findViewById(R.id.confirmTv).performClick();
        assertEquals("四川省-成都市-武侯区", text(basic, R.id.cityTv));
    }

    @Test
    public void anEndDateIsCheckedOnlyAgainstTheStartDateShown() {
        ActivityController<FillResumeActivity> fill = openFill();
        fill.get().findViewById(R.id.addEducationHistoryTv).performClick();
        AddEducationHistoryActivity education = next(fill.get(), AddEducationHistoryActivity.class);
        // With no enrollment date shown, any graduation date is accepted.
        date(education, R.id.graduationLayout, 2015, 6, 1);
        assertEquals("2015-7-1", text(education, R.id.graduationTv));

        fill.get().findViewById(R.id.addProjectTv).performClick();
        AddProjectExperienceActivity project = next(fill.get(), AddProjectExperienceActivity.class);
        // The project end is set before any start, so it is accepted as it is.
        date(project, R.id.endLayout, 2016, 0, 1);
        assertEquals("2016-1-1", text(project, R.id.endTv));
        // A 2015 start lies before the shown end of 2016-1-1 and is kept. A 2017 start lies after
        // it and is refused, which leaves 2015-1-1.
        date(project, R.id.startLayout, 2015, 0, 1);
        date(project, R.id.startLayout, 2017, 0, 1);
        assertEquals("项目开始时间必需小于等于完成时间", latestToast());
        // Moving the end to 2016-6-1 still keeps it after the shown start, so both dates stand.
        date(project, R.id.endLayout, 2016, 5, 1);
        assertEquals("2015-1-1", text(project, R.id.startTv));
        assertEquals("2016-6-1", text(project, R.id.endTv));
    }

    @Test
    public void anEditedEntrysNewDatesAreCheckedAgainstItsStoredOnes() {
        ActivityController<FillResumeActivity> fill = openFill();
        FillResumeActivity resume = fill.get();
        // Adding to the static lists and then bringing the form back makes it show these entries
        // as stored ones.
        APP.projectjylist.add(project("项目甲"));
        jianl job = new jianl();
        job.setStarttime("2015-7-1");
        job.setEndtime("2018-6-30");
        job.setPositionname("司钻");
        APP.RecordTags1.add(job);
        back(fill);

        tapRow(resume, R.id.projectExperienceListView, 0);
        AddProjectExperienceActivity project = next(resume, AddProjectExperienceActivity.class);
        // The stored project runs from 2016-1-1 to 2017-1-1. A start of 2017-6-1 passes that end
        // and is refused, while an end of 2016-6-1 falls after the stored start and is accepted.
        date(project, R.id.startLayout, 2017, 5, 1);
        assertEquals("2016-1-1", text(project, R.id.startTv));
        date(project, R.id.endLayout, 2016, 5, 1);
        assertEquals("2016-6-1", text(project, R.id.endTv));
        tapRow(resume, R.id.workExperienceListView, 0);
        AddWorkExperienceActivity work = next(resume, AddWorkExperienceActivity.class);
        // The stored work entry began on 2015-7-1, so a resignation date of 2017-1-1 is accepted.
        date(work, R.id.resignationLayout, 2017, 0, 1);
        assertEquals("2017-1-1", text(work, R.id.resignationTv));
    }

    @Test
    public void aWorkEntryNeedsItsDatesInOrderAndEveryField() {
        ActivityController<FillResumeActivity> fill = openFill();
        fill.get().findViewById(R.id.addExperienceTv).performClick();
        AddWorkExperienceActivity work = next(fill.get(), AddWorkExperienceActivity.class);
        date(work, R.id.inductionLayout, 2015, 6, 1);
        date(work, R.id.resignationLayout, 2018, 5, 30);
        // An induction in 2019 is after the 2018-6-30 resignation, so it is refused and 2015-7-1
        // stays.
        date(work, R.id.inductionLayout, 2019, 0, 1);
        assertEquals("入职时间必需小于等于离职时间", latestToast());
        assertEquals("2015-7-1", text(work, R.id.inductionTv));
        type(work, R.id.nameEt, "司钻");
        type(work, R.id.positionNameEt, "西部钻探");
        type(work, R.id.salaryEt, "8000");
        type(work, R.id.positionDescriptionEt, "负责钻台操作");
        work.findViewById(R.id.bt).performClick();
        // Firm scale and firm property are still unset, so saving is refused.
        assertEquals("请完善信息！", latestToast());
        // Scale row 4 shows as 1000-9999人, and property row 0 is stored as companytype 国有企业.
        choose(work, R.id.firmScaleLayout, 4);
        choose(work, R.id.firmPropertyLayout, 0);
        assertEquals("1000-9999人", text(work, R.id.firmScaleTv));
        work.findViewById(R.id.bt).performClick();
        assertTrue(work.isFinishing());
        back(fill);
        // The list row joins the nameEt and positionNameEt texts with " | ", in that order.
        assertEquals("司钻 | 西部钻探", row(fill.get(), R.id.workExperienceListView, 0));
        assertEquals("国有企业", APP.RecordTags1.get(0).getCompanytype());
        assertEquals("2015-7-1", APP.RecordTags1.get(0).getStarttime());
    }

    /**
     * Builds a project entry with fixed dates from 2016-1-1 to 2017-1-1, so the date tests have
     * stored bounds to check against.
     */
    private static projectjy project(String name) {
        projectjy project = new projectjy();
        project.setStarttime("2016-1-1");
        project.setEndtime("2017-1-1");
        project.setProjectname(name);
        project.setSketch("描述");
        return project;
    }

    @Test
    public void aTappedEntryIsEditedOrDeleted() {
        ActivityController<FillResumeActivity> fill = openFill();
        FillResumeActivity resume = fill.get();
        APP.projectjylist.add(project("项目甲"));
        APP.projectjylist.add(project("项目乙"));
        for (String name : new String[]{"职位甲", "职位乙"}) {
            jianl work = new jianl();
            work.setPositionname(name);
            work.setSalary("5000");
            APP.RecordTags1.add(work);
        }
        education school = new education();
        school.setStarttime("2011-9-1");
        school.setEndtime("2015-7-1");
        school.setSchoolname("石油学院");
        school.setEducation("本科");
        school.setMajorname("钻井");
        school.setSketch("描述");
        APP.educationlist.add(school);
        back(fill);

        tapRow(resume, R.id.projectExperienceListView, 1);
        AddProjectExperienceActivity project = next(resume, AddProjectExperienceActivity.class);
        assertEquals("项目乙", text(project, R.id.nameEt));
        // Tapping tvTitle on an edit screen opened from an existing entry removes that entry, as
        // the counts below show.
        project.findViewById(R.id.tvTitle).performClick();
        tapRow(resume, R.id.workExperienceListView, 1);
        next(resume, AddWorkExperienceActivity.class).findViewById(R.id.tvTitle).performClick();
        tapRow(resume, R.id.educationHistoryListView, 0);
        AddEducationHistoryActivity education = next(resume, AddEducationHistoryActivity.class);
        type(education, R.id.collegeEt, "中国石油大学");
        // Saving an edited education entry replaces it in place, leaving row 0 with the new
        // college.
        education.findViewById(R.id.bt).performClick();
        back(fill);

        assertEquals(1, APP.projectjylist.size());
        assertEquals("项目甲", row(resume, R.id.projectExperienceListView, 0));
        assertEquals(1, APP.RecordTags1.size());
        assertEquals("职位甲", APP.RecordTags1.get(0).getPositionname());
        assertEquals("中国石油大学", row(resume, R.id.educationHistoryListView, 0));
    }

    @Test
    public void skillAndSelfDescriptionComeBackToTheirOwnFields() {
        FillResumeActivity resume = openFill().get();
        resume.findViewById(R.id.editSkillTv).performClick();
        // pick runs the given steps on the VariousEditActivity that the click starts.
        pick(resume, VariousEditActivity.class, edit -> {
            type(edit, R.id.et, "熟悉测井解释");
            edit.findViewById(R.id.bt).performClick();
        });
        assertEquals("熟悉测井解释", text(resume, R.id.skillEvaluationTv));
        // The self description stays empty, which shows the skill text went only to its own field.
        assertEquals("", text(resume, R.id.selfDescriptionTv));
        resume.findViewById(R.id.selfDescriptionEditTv).performClick();
        pick(resume, VariousEditActivity.class, edit -> {
            // The screen's title names the field being edited.
            assertEquals("自我描述", edit.getTitle().toString());
            type(edit, R.id.et, "认真负责");
            edit.findViewById(R.id.bt).performClick();
        });
        assertEquals("认真负责", text(resume, R.id.selfDescriptionTv));
        assertEquals("熟悉测井解释", text(resume, R.id.skillEvaluationTv));
    }
}
