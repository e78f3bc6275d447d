/*
 * Gathers the app's server addresses as string constants, each fixed once when the class is first
 * loaded and built from a single root. JSON actions are an action name appended to API, so a call
 * site only picks a constant and adds its parameters. The HTML pages and relative file paths hang
 * directly off the root instead. Setting the property after the class has loaded changes nothing,
 * since every field already holds its value.
 */
package com.fenrebex.petroleumbridge.utils;

/**
 * Addresses of the app's server. The server's root comes from the one setting
 * "petroleumbridge.server" (a system property), which points at this machine by default.
 * JSON addresses live under API; carousel and Headlinesindex are HTML pages that take "?id=".
 */
public class Connector {
    public static final String BASEHTTPURL = System.getProperty("petroleumbridge.server", "http://127.0.0.1:8086/");
    /** Root of every relative image or file path that the server returns. */
    public static final String lll = BASEHTTPURL;
    public static final String API = BASEHTTPURL + "index.php/Api/index/";

    public static final String Headlinesindex = BASEHTTPURL + "home/wap/headlines";
    /**
     * Static fields are initialised in the order they are written, so BASEHTTPURL and API have to
     * stay above every field built from them; moved below, a field would read null and become
     * nullProject_delete. Action names go into the path exactly as written, case and underscores
     * included.
     */
    public static final String Project_delete = API + "Project_delete";
    public static final String ZAN = API + "ZAN";
    public static final String addFriend = API + "addFriend";
    public static final String answer = API + "answer";
    public static final String answerdts = API + "answerdts";
    public static final String birthday = API + "birthday";
    /**
     * Like Headlinesindex, a page under home/wap on the root, not an API action.
     */
    public static final String carousel = BASEHTTPURL + "home/wap/carousel";
    public static final String city = API + "city";
    public static final String classified = API + "classified";
    public static final String click = API + "click";
    public static final String collection = API + "collection";
    public static final String company = API + "company";
    /** Enterprise certification: id, companyname, scale, nature, industry. */
    public static final String companyApply = API + "companyApply";
    public static final String createOrder = API + "createOrder";
    public static final String datal = API + "datal";
    public static final String delResume = API + "delResume";
    public static final String delete = API + "delete";
    public static final String deletes = API + "deletes";
    public static final String detailed = API + "detailed";
    public static final String detaileds = API + "detaileds";
    public static final String detailsprm = API + "detailsprm";
    public static final String dledproject = API + "dledproject";
    public static final String expert = API + "expert";
    /** Expert certification: id, name, classificationid (the speciality), education, title, workyear. */
    public static final String expertApply = API + "expertApply";
    public static final String expertlist = API + "expertlist";
    public static final String experts = API + "experts";
    public static final String expertsis = API + "expertsis";
    public static final String friendList = API + "friendList";
    public static final String getCode = API + "getCode";
    /** The level rules page. */
    public static final String grade = BASEHTTPURL + "home/wap/grade";
    public static final String highesti = API + "highesti";
    public static final String index = API + "index";
    public static final String index_Personal = API + "index_Personal";
    public static final String index_calssification = API + "index_calssification";
    public static final String index_problem = API + "index_problem";
    public static final String index_project = API + "index_project";
    public static final String invite = API + "invite";
    public static final String inviteAnswer = API + "inviteAnswer";
    public static final String launch = API + "launch";
    public static final String minimum = API + "minimum";
    public static final String minimumi = API + "minimumi";
    public static final String modify = API + "modify";
    /** Changes a listing of uid: id, classify (1 equipment, 2 project), title, price, address, endtime, describe, telephone. */
    public static final String modifyrelease = API + "modifyrelease";
    public static final String modifys = API + "modifys";
    public static final String mycollection = API + "mycollection";
    public static final String mynews = API + "mynews";
    public static final String mynewsl = API + "mynewsl";
    public static final String myrelease_Personal = API + "myrelease_Personal";
    public static final String myresume = API + "myresume";
    public static final String myresumexx = API + "myresumexx";
    public static final String mythe = API + "mythe";
    public static final String newApply = API + "newApply";
    public static final String newest = API + "newest";
    public static final String packages = API + "packages";
    /** Password change: id, oldpassword, password. */
    public static final String password = API + "password";
    public static final String personnel = API + "personnel";
    public static final String positions = API + "positions";
    public static final String priceis = API + "priceis";
    public static final String prices = API + "prices";
    public static final String projectis = API + "projectis";
    public static final String problem = API + "problem";
    public static final String province = API + "province";
    public static final String publicResume = API + "publicResume";
    public static final String purchase = API + "purchase";
    public static final String putquestionsto = API + "putquestionsto";
    public static final String recruitis = API + "recruitis";
    public static final String release = API + "release";
    public static final String report = API + "report";
    public static final String resume = API + "resume";
    public static final String returnNickname = API + "returnNickname";
    public static final String sortorder = API + "sortorder";
    public static final String subAbopt = API + "subAbopt";
    public static final String theheadlines = API + "theheadlines";
    public static final String theheight = API + "theheight";
    public static final String thenew = API + "thenew";
    public static final String theold = API + "theold";
    public static final String throwresume = API + "throwresume";
    public static final String unpay = API + "unpay";
    public static final String weiXinPay = API + "weiXinPay";
    /**
     * The fields after API may sit in any order among themselves, as none reads any field but
     * BASEHTTPURL and API.
     */
    public static final String login = API + "login";
}
