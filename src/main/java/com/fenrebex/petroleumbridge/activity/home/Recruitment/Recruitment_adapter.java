/*
 * Binds a list of recruitmentinfo postings to item_recruitment rows, showing title, salary,
 * company name, logo, five welfare tags and an expired badge. Rows are recycled through an
 * Indicator holder kept in each view's tag, so findViewById runs only when a row is first
 * inflated. The adapter keeps the caller's list object, so changes made to that list appear on the
 * next redraw.
 */
package com.fenrebex.petroleumbridge.activity.home.Recruitment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.bean.recruitmentinfo;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.List;

public class Recruitment_adapter extends BaseAdapter {

    List<recruitmentinfo> list;
    private Context mContext;

    public Recruitment_adapter(Context context, List<recruitmentinfo> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Both branches return list.size(), so an empty list gives 0 rows.
        return list.size() == 0 ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (list.size() == 0) {
            convertView = View.inflate(mContext, R.layout.item_recruitment, null);
        }
        Indicator indicator;
        // A recycled view already carries its Indicator in the tag, so only a fresh inflate looks
        // up child views.
        if (convertView == null) {
            indicator = new Indicator();
            convertView = View.inflate(mContext, R.layout.item_recruitment, null);
            indicator.img = (ImageView) convertView.findViewById(R.id.lm_img);
            indicator.title = (TextView) convertView.findViewById(R.id.iv_title);
            indicator.lv_prcie = (TextView) convertView.findViewById(R.id.lv_prcie);
            indicator.lv_year = (TextView) convertView.findViewById(R.id.lv_year);
            indicator.lv_year_datae = (TextView) convertView.findViewById(R.id.lv_year_datae);
            indicator.lv_fuli = (TextView) convertView.findViewById(R.id.lv_fuli);
            indicator.lv_crvompry = (TextView) convertView.findViewById(R.id.lv_crvompry);
            indicator.canbu = (TextView) convertView.findViewById(R.id.canbu);
            indicator.quanq = (TextView) convertView.findViewById(R.id.quanq);
            indicator.imgguoqi = (ImageView) convertView.findViewById(R.id.imgguoqi);
            convertView.setTag(indicator);
        } else {
            indicator = (Indicator) convertView.getTag();
        }
        indicator.title.setText(list.get(position).getName());
        // Salary is shown with a ￥ prefix whatever monthly holds, including text values.
        indicator.lv_prcie.setText("￥" + list.get(position).getMonthly());
        // Each welfare flag must be exactly "1" to show its tag; any other value hides it with
        // GONE, and a null flag throws on equals.
        if (list.get(position).getFangjoa().equals("1")) {
            indicator.lv_year.setVisibility(View.VISIBLE);
        } else {
            indicator.lv_year.setVisibility(View.GONE);

        }
        if (list.get(position).getBonus().equals("1")) {
            indicator.lv_year_datae.setVisibility(View.VISIBLE);
        } else {
            indicator.lv_year_datae.setVisibility(View.GONE);

        }

        if (list.get(position).getInsurance().equals("1")) {
            indicator.lv_fuli.setVisibility(View.VISIBLE);
        } else {
            indicator.lv_fuli.setVisibility(View.GONE);

        }
        if (list.get(position).getAttendance().equals("1")) {
            indicator.quanq.setVisibility(View.VISIBLE);
        } else {
            indicator.quanq.setVisibility(View.GONE);

        }

        if (list.get(position).getSubsidy().equals("1")) {
            indicator.canbu.setVisibility(View.VISIBLE);
        } else {
            indicator.canbu.setVisibility(View.GONE);

        }
        indicator.lv_crvompry.setText(list.get(position).getCompanyname());
        // The logo URL is Connector.lll plus the posting's picture path; the placeholder shows
        // while it loads or if it fails.
        Glide.with(mContext).load(Connector.lll + list.get(position).getPicture()).centerCrop().placeholder(R.drawable.ic_placeholder).into(indicator.img);
        // Expired value 1 shows the badge; otherwise INVISIBLE hides it but keeps its space, so
        // rows keep the same layout.
        if (list.get(position).getExpired() == 1) {
            indicator.imgguoqi.setVisibility(View.VISIBLE);
        } else {
            indicator.imgguoqi.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * View holder for one row, stored as the row's tag so recycled views skip the lookups.
     */
    public class Indicator {
        ImageView img;//公司图片
        TextView title;
        TextView lv_prcie;
        TextView lv_year;
        TextView lv_year_datae;
        TextView lv_fuli;
        TextView lv_crvompry;
        TextView canbu;
        TextView quanq;
        ImageView imgguoqi;//过期图片
    }
}
