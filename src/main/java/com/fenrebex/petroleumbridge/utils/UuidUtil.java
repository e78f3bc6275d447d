package com.fenrebex.petroleumbridge.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.bean.QuestionCategory;

import java.util.List;

/**
 * Keeps the login and the first-run marks in preferences, so that APP has them again at the
 * next start; and the question categories chosen as tabs of the questions page.
 */
public class UuidUtil {
    private static final String PREFS = "login";

    /** True while somebody is logged in. */
    public static boolean checkLoginState() {
        return !"".equals(APP.uuid);
    }

    public static void saveLoginInfo(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("uuid", APP.uuid)
                .putString("username", APP.username)
                .putString("nickname", APP.nickname)
                .putString("header", APP.header)
                .putString("is_guide", APP.is_guide)
                .putString("getIs_guide3", APP.is_me_guide)
                .putInt("rental1", APP.rental1)
                .putInt("recruit1", APP.recruit1)
                .putInt("project1", APP.project1)
                .putInt("consultation1", APP.consultation1)
                .apply();
    }

    public static void loadLoginInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        APP.uuid = prefs.getString("uuid", "");
        APP.username = prefs.getString("username", "");
        APP.nickname = prefs.getString("nickname", "");
        APP.header = prefs.getString("header", "");
        APP.is_guide = prefs.getString("is_guide", "");
        APP.is_me_guide = prefs.getString("getIs_guide3", "");
        APP.rental1 = prefs.getInt("rental1", 0);
        APP.recruit1 = prefs.getInt("recruit1", 0);
        APP.project1 = prefs.getInt("project1", 0);
        APP.consultation1 = prefs.getInt("consultation1", 0);
    }

    /** The saved question categories, in the order they were added; never null. */
    public static List<QuestionCategory> GetList(Context context) {
        String saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("categories", "[]");
        return JSON.parseArray(saved, QuestionCategory.class);
    }

    /** Adds a category at the end, unless one with that id is saved already. */
    public static void AddList(Context context, String name, String id) {
        List<QuestionCategory> list = GetList(context);
        for (QuestionCategory saved : list) {
            if (saved.getId().equals(id)) {
                return;
            }
        }
        QuestionCategory added = new QuestionCategory();
        added.setId(id);
        added.setName(name);
        list.add(added);
        saveList(context, list);
    }

    /** Takes the category of that name out of the saved ones. */
    public static void RemoveList(Context context, String name) {
        List<QuestionCategory> list = GetList(context);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().equals(name)) {
                list.remove(i);
                break;
            }
        }
        saveList(context, list);
    }

    private static void saveList(Context context, List<QuestionCategory> list) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("categories", JSON.toJSONString(list)).apply();
    }
}
