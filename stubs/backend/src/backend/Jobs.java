// Stand-in for the app's own server: job postings, companies, résumés and applications.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * recruitis (job categories), personnel (the paged, filtered postings), detaileds, company,
 * positions, a posting's share page, myresume, resume (saving one), throwresume (applying), the
 * province and city pickers and putquestionsto (question categories). click and collection (Headlines) serve postings as type 4.
 */
class Jobs {
    static final String API = Core.API;
    /** Postings per page of personnel. */
    static final int PAGE = 8;
    /** The filter fields of personnel, each the posting's field of the same name. */
    static final List<String> FILTERS = Arrays.asList("pid", "experience", "education", "monthly", "nature", "address");

    static void register(Backend backend) {
        Headlines.KINDS.put("4", "jobs");
        backend.add(API + "recruitis", request -> {
            JSONObject answer = Backend.ok();
            answer.put("classificationinfo", backend.data.getJSONArray("job_classes"));
            return answer;
        });
        // "", "0" and "不限" filter nothing; rtime 1 lists the oldest first; list = the page, from 1.
        backend.add(API + "personnel", request -> {
            JSONArray all = new JSONArray();
            for (Object o : backend.data.getJSONArray("jobs")) {
                JSONObject job = (JSONObject) o;
                JSONObject company = Core.find(backend.data.getJSONArray("companies"), "id", job.getString("company_id"));
                String search = request.get("search_name");
                if (!search.isEmpty() && !job.getString("name").contains(search) && !company.getString("companyname").contains(search)) {
                    continue;
                }
                boolean match = true;
                for (String filter : FILTERS) {
                    String value = request.get(filter);
                    match &= value.isEmpty() || value.equals("0") || value.equals("不限") || value.equals(job.getString(filter));
                }
                if (match) {
                    all.add(row(job, company));
                }
            }
            Comparator<Object> newest = Comparator.comparing(o -> ((JSONObject) o).getString("rtime"));
            all.sort("1".equals(request.get("rtime")) ? newest : newest.reversed());
            int from = (Math.max(request.getInt("list", 1), 1) - 1) * PAGE;
            JSONObject answer = Backend.ok();
            answer.put("list", new JSONArray(all.subList(Math.min(from, all.size()), Math.min(from + PAGE, all.size()))));
            answer.put("page", (all.size() + PAGE - 1) / PAGE);
            return answer;
        });
        // msg 2 for a posting that is no more; apply 1 once uid has applied to it.
        backend.add(API + "detaileds", request -> {
            JSONObject job = Core.find(backend.data.getJSONArray("jobs"), "id", request.get("id"));
            if (job == null) {
                JSONObject answer = new JSONObject();
                answer.put("msg", 2);
                return answer;
            }
            JSONObject info = (JSONObject) job.clone();
            info.put("company", Core.find(backend.data.getJSONArray("companies"), "id", job.getString("company_id")));
            JSONObject answer = Backend.ok();
            answer.put("recruitinfo", info);
            boolean applied = false;
            for (Object o : backend.data.getJSONArray("applications")) {
                JSONObject application = (JSONObject) o;
                applied |= application.getString("uid").equals(request.get("uid")) && application.getString("recruitid").equals(job.getString("id"));
            }
            answer.put("apply", applied ? 1 : 0);
            return answer;
        });
        // The share page of a posting.
        backend.add("home/wap/recruit/id/", request -> {
            JSONObject job = Core.find(backend.data.getJSONArray("jobs"), "id", request.lastSegment());
            return job == null ? null : Backend.page(job.getString("name"), job.getString("monthly") + "<br>" + job.getString("requirement"));
        });
        backend.add(API + "company", request -> {
            JSONObject company = Core.find(backend.data.getJSONArray("companies"), "id", request.get("id"));
            if (company == null) {
                return Backend.fail("没有该公司");
            }
            JSONObject answer = Backend.ok();
            answer.put("companyinfo", company);
            return answer;
        });
        backend.add(API + "positions", request -> {
            JSONArray open = new JSONArray();
            for (Object o : backend.data.getJSONArray("jobs")) {
                JSONObject job = (JSONObject) o;
                if (job.getString("company_id").equals(request.get("companyid")) && job.getIntValue("expired") == 0) {
                    open.add(job);
                }
            }
            JSONObject answer = Backend.ok();
            answer.put("recruitinfo", open);
            return answer;
        });
        // type 1: the résumés of user "id".
        backend.add(API + "myresume", request -> {
            if (request.getInt("type", 0) != 1) {
                return Backend.fail("type");
            }
            JSONArray mine = new JSONArray();
            for (Object o : backend.data.getJSONArray("resumes")) {
                JSONObject resume = (JSONObject) o;
                if (resume.getString("user_id").equals(request.get("id"))) {
                    JSONObject row = new JSONObject();
                    for (String field : new String[]{"id", "title", "time", "is_public"}) {
                        row.put(field, resume.get(field));
                    }
                    mine.add(row);
                }
            }
            JSONObject answer = Backend.ok();
            answer.put("resumeinfo", mine);
            return answer;
        });
        // Saves a new résumé of uid, or with "id" changes that one of uid's; the three entry lists
        // come as JSON and a list not sent stays as it was.
        backend.add(API + "resume", request -> {
            JSONObject user = Core.find(backend.data.getJSONArray("users"), "id", request.get("uid"));
            if (user == null) {
                return Backend.fail("请先登录");
            }
            JSONArray resumes = backend.data.getJSONArray("resumes");
            JSONObject resume = Core.find(resumes, "id", request.get("id"));
            if (resume == null || !resume.getString("user_id").equals(user.getString("id"))) {
                resume = new JSONObject();
                resume.put("id", Publish.nextId(resumes));
                resume.put("user_id", user.getString("id"));
                resume.put("is_public", "0");
                resume.put("header", user.getString("header"));
                resume.put("workexperience", new JSONArray());
                resume.put("edtexperience", new JSONArray());
                resume.put("projectjy", new JSONArray());
                resumes.add(resume);
            }
            resume.put("time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            for (String field : new String[]{"title", "name", "gender", "education", "hostcity", "telephone", "email",
                    "position", "workplace", "jobtype", "salary", "skill", "self"}) {
                resume.put(field, request.get(field));
            }
            resume.put("workyear", request.getInt("workyear", 0));
            String[][] lists = {{"worke", "workexperience"}, {"edtexperiences", "edtexperience"}, {"projectjy", "projectjy"}};
            for (String[] list : lists) {
                if (!request.get(list[0]).isEmpty()) {
                    resume.put(list[1], JSON.parseArray(request.get(list[0])));
                }
            }
            return Backend.ok();
        });
        // Applies with résumé "id" of uid to posting recruitid: msg -1 if that résumé went to it already.
        backend.add(API + "throwresume", request -> {
            JSONObject resume = Core.find(backend.data.getJSONArray("resumes"), "id", request.get("id"));
            JSONObject job = Core.find(backend.data.getJSONArray("jobs"), "id", request.get("recruitid"));
            if (resume == null || job == null || !resume.getString("user_id").equals(request.get("uid"))) {
                return Backend.fail("投递失败");
            }
            JSONArray applications = backend.data.getJSONArray("applications");
            for (Object o : applications) {
                JSONObject application = (JSONObject) o;
                if (application.getString("resume_id").equals(resume.getString("id")) && application.getString("recruitid").equals(job.getString("id"))) {
                    JSONObject answer = new JSONObject();
                    answer.put("msg", -1);
                    return answer;
                }
            }
            JSONObject application = new JSONObject();
            application.put("uid", request.get("uid"));
            application.put("resume_id", resume.getString("id"));
            application.put("resumetitle", request.get("resumetitle"));
            application.put("recruitid", job.getString("id"));
            applications.add(application);
            return Backend.ok();
        });
        // The provinces of the area list, numbered from 1, and the cities of province "id".
        backend.add(API + "province", request -> regions(backend.data.getJSONArray("areas"), ""));
        backend.add(API + "city", request -> {
            int province = request.getInt("id", 0) - 1;
            JSONArray areas = backend.data.getJSONArray("areas");
            if (province < 0 || province >= areas.size()) {
                return Backend.fail("没有该省份");
            }
            return regions(areas.getJSONObject(province).getJSONArray("child"), request.get("id") + "-");
        });
        backend.add(API + "putquestionsto", request -> {
            JSONObject answer = Backend.ok();
            answer.put("classificationinfo", backend.data.getJSONArray("question_classes"));
            return answer;
        });
    }

    /** A posting as the list shows it, with its company's name, picture and benefit flags. */
    static JSONObject row(JSONObject job, JSONObject company) {
        JSONObject row = new JSONObject();
        for (String field : new String[]{"id", "name", "monthly", "rtime", "expired"}) {
            row.put(field, job.get(field));
        }
        for (String field : new String[]{"companyname", "picture", "insurance", "fangjoa", "attendance", "subsidy", "bonus"}) {
            row.put(field, company.get(field));
        }
        return row;
    }

    static JSONObject regions(JSONArray areas, String idPrefix) {
        JSONArray region = new JSONArray();
        for (int i = 0; i < areas.size(); i++) {
            JSONObject one = new JSONObject();
            one.put("id", idPrefix + (i + 1));
            one.put("name", areas.getJSONObject(i).getString("area_name"));
            region.add(one);
        }
        JSONObject answer = Backend.ok();
        answer.put("region", region);
        return answer;
    }
}
