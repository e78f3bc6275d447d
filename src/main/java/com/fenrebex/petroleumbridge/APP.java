package com.fenrebex.petroleumbridge;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.mapapi.SDKInitializer;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Bean.education;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Bean.jianl;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Bean.projectjy;
import com.fenrebex.petroleumbridge.toolclass.domain.EaseUser;
import com.fenrebex.petroleumbridge.toolclass.domain.friend;
import com.fenrebex.petroleumbridge.toolclass.domain.phone;
import com.fenrebex.petroleumbridge.utils.UuidUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: shared state that the screens read and write, filled at start from the saved
 * login.
 */
public class APP extends Application {
    public static Context applicationContext;

    /** Server id of the logged-in user; "" when nobody is logged in. */
    public static String uuid = "";
    /** Phone number of the logged-in user. */
    public static String username = "";
    /** Password of the chat accounts, one setting ("petroleumbridge.chatpassword"); the chat server makes them with it. */
    public static final String CHATPASSWORD = System.getProperty("petroleumbridge.chatpassword", "123");
    public static String nickname = "";
    public static String header = "";
    public static String saying = "";
    /** The avatar just uploaded from the profile screen. */
    public static Bitmap headerBitmap;
    /** "" until the guide has been seen. */
    public static String is_guide = "";
    public static String is_me_guide = "";
    /** Expiry (epoch seconds) of the packages that allow publishing. */
    public static int rental1;
    public static int recruit1;
    public static int project1;
    public static int consultation1;

    /** The logged-in user's friends. */
    public static List<friend> friendList = new ArrayList<>();
    /** The phone's address book, as last sent to the server. */
    public static List<phone> contactList = new ArrayList<>();
    /** The chat contacts, as the chat screens keep them. */
    public static List<EaseUser> contactList1 = new ArrayList<>();
    /** Server id of the user whose consultations ConsultingActivity lists. */
    public static String consultUserId = "";

    public static String baiduCity = "";
    public static String cityName = "";

    /** Id of the company of the job posting last opened. */
    public static String id = "";
    /** City last picked for a job search (ChooseAreaActivity, listType 1). */
    public static String jobCity = "";
    /** City last picked for a publication (ChooseAreaActivity, listType 0, and ChooseAreaActivity2). */
    public static String region = "";
    /** Wear grade last picked (old_new_activity). */
    public static String joldnew = "";

    /** The résumé being written: basic info, free texts and the three entry lists. */
    public static String namesl = "";
    public static String worlk = "";
    public static String phones = "";
    public static String email = "";
    public static String xuel = "";
    public static String sex = "";
    public static String city = "";
    public static String self = "";
    public static String skill = "";
    /** Years of work as a count (0 = 应届毕业生, 20 = 20 years and more). */
    public static int indexnumse;
    public static List<education> educationlist = new ArrayList<>();
    public static List<projectjy> projectjylist = new ArrayList<>();
    public static List<jianl> RecordTags1 = new ArrayList<>();

    /** WeChat, for WeChat Pay. */
    public static IWXAPI api;

    /** From the Me page's summary: 1 while an expiry notice (DaoQi) or a system notice (TongZ) is unread. */
    public static int DaoQi;
    public static int TongZ;
    /** The speciality picked for the expert certification (chooseactivity): its name and id. */
    public static String professional = "";
    public static String Professionalid = "";
    /** The values picked for the certifications (choose_activity). */
    public static String size = "";
    public static String nature = "";
    public static String industry = "";
    public static String Record_formal = "";
    public static String TheTitle = "";
    public static String induWorking_year = "";
    /** The job expectation of the résumé being edited (expect): job, place, job type, salary. */
    public static String zhiwei = "";
    public static String workplace = "";
    public static String leix = "";
    public static String cxiprice = "";

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        SDKInitializer.initialize(this);
        UuidUtil.loadLoginInfo(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    }
}
