/*
 * Builds the home page and routes each tap to the activity for that area. The two job entries open
 * the same screen with a different classid. The city label reads and writes APP.cityName, and a
 * static reference lets the city picker reach this fragment. The banner is filled asynchronously:
 * onActivityCreated posts the carousel request, and Getsuccess later builds the pages and a
 * parallel id list that the tap handler indexes by position. onDestroyView stops the banner's
 * auto-turning when the view goes away.
 */
package com.fenrebex.petroleumbridge.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.fenrebex.auxiliary.Utils.BaseFragment;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.SmallToolsActivity;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.OilHeadlinesActivity;
import com.fenrebex.petroleumbridge.activity.home.Project_released.ProjectReleasedActivity;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.Second_hand_leasing_activity;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.Recruitment_activity;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page: the city, the banner from the server (a tap opens the banner's page) and one
 * entry per area.
 */
public class MainFragment extends BaseFragment {
    /** The live home page, which the city picker hands the chosen city to. */
    public static MainFragment maninfrag;
    TextView city;
    ConvenientBanner<String> banner;
    /**
     * Parallel to the banner's picture list: entry i is the id of picture i, and it is rebuilt on
     * every carousel reply.
     */
    private final List<String> bannerIds = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Publishing this instance lets setcity be called on the live page from another screen.
        maninfrag = this;
        city = getView(R.id.city);
        // An empty APP.cityName leaves the label with its layout text.
        if (!"".equals(APP.cityName)) {
            city.setText(APP.cityName);
        }
        city.setOnClickListener(this);
        getView(R.id.entry_tools).setOnClickListener(this);
        getView(R.id.entry_headlines).setOnClickListener(this);
        getView(R.id.entry_project).setOnClickListener(this);
        getView(R.id.entry_equipment).setOnClickListener(this);
        getView(R.id.entry_jobs).setOnClickListener(this);
        getView(R.id.entry_internship).setOnClickListener(this);
        banner = getView(R.id.banner);
        // The carousel request is tagged 1, the value Getsuccess checks before it touches the
        // banner.
        Postl(Connector.carousel, null, 1);
    }

    /**
     * Updates the shared APP.cityName as well as the label, so a later rebuild of this view shows
     * the same city.
     */
    public void setcity(String cityName) {
        APP.cityName = cityName;
        city.setText(cityName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.city:
                startActivity(new Intent(getActivity(), city_choose.class));
                break;
            case R.id.entry_tools:
                startActivity(new Intent(getActivity(), SmallToolsActivity.class));
                break;
            case R.id.entry_headlines:
                startActivity(new Intent(getActivity(), OilHeadlinesActivity.class));
                break;
            case R.id.entry_project:
                startActivity(new Intent(getActivity(), ProjectReleasedActivity.class));
                break;
            case R.id.entry_equipment:
                startActivity(new Intent(getActivity(), Second_hand_leasing_activity.class));
                break;
            // classid 1 lists every posting, 2 only internships.
            case R.id.entry_jobs:
                startActivity(new Intent(getActivity(), Recruitment_activity.class).putExtra("classid", 1));
                break;
            case R.id.entry_internship:
                startActivity(new Intent(getActivity(), Recruitment_activity.class).putExtra("classid", 2));
                break;
        }
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // Replies with another tag, or with a msg other than 1, leave the banner as it was.
        if (what == 1 && jsonObject.getIntValue("msg") == 1) {
            JSONArray list = jsonObject.getJSONArray("carousel");
            List<String> pictures = new ArrayList<>();
            // Cleared before refilling so that a second reply does not append ids after the old
            // ones and shift the positions out of step with the pictures.
            bannerIds.clear();
            for (int i = 0; i < list.size(); i++) {
                bannerIds.add(list.getJSONObject(i).getString("id"));
                // Each picture path from the server is prefixed with Connector.lll to form the
                // address Glide loads.
                pictures.add(Connector.lll + list.getJSONObject(i).getString("picture"));
            }
            banner.setPages(new CBViewHolderCreator<BannerHolder>() {
                @Override
                public BannerHolder createHolder() {
                    return new BannerHolder();
                }
            }, pictures).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(getActivity(), web.class);
                    // The extra is named "url" but carries the banner's id; the position indexes
                    // bannerIds, which lines up with pictures.
                    intent.putExtra("url", bannerIds.get(position));
                    startActivity(intent);
                }
            }).startTurning(4000);
        }
    }

    @Override
    public void onDestroyView() {
        // Turning is stopped before the view is torn down, so the banner does not keep paging a
        // view that is gone.
        banner.stopTurning();
        super.onDestroyView();
    }

    /** One banner picture. */
    static class BannerHolder implements Holder<String> {
        /**
         * Created once in createView and reused by every UpdateUI call on this holder.
         */
        private ImageView image;

        @Override
        public View createView(Context context) {
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return image;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // data is the full picture address built in Getsuccess, center-cropped to fill the
            // page.
            Glide.with(context).load(data).centerCrop().into(image);
        }
    }
}
