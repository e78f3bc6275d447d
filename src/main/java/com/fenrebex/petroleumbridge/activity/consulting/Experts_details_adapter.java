/*
 * Binds a list of AnsweredQuestion items to item_eper_details_list rows, keeping each row's views
 * in a tag-held holder so recycled rows skip the lookups. Each row loads the author's avatar with
 * Glide from Connector.lll plus the header path, centre-cropped with a placeholder.
 */
package com.fenrebex.petroleumbridge.activity.consulting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.consulting.bean.AnsweredQuestion;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.List;

/**
 * List adapter for AnsweredQuestion rows: the author's avatar and nickname, the title and the time.
 */
public class Experts_details_adapter extends BaseAdapter {
   private Context mContext;
   List<AnsweredQuestion> list2;

   /**
    * Keeps the caller's list reference, so the caller's later changes show after
    * notifyDataSetChanged.
    */
   public Experts_details_adapter(Context mContext, List<AnsweredQuestion> list2) {
      this.mContext = mContext;
      this.list2 = list2;
   }



   @Override
   public int getCount() {
      // A null list gives zero rows instead of failing.
      return list2 != null ? list2.size() : 0;
   }

   @Override
   public Object getItem(int position) {
      return list2.get(position);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      Indicator indicator;
      if (convertView == null) {
         indicator = new Indicator();
         convertView = View.inflate(mContext, R.layout.item_eper_details_list, null);
         indicator.lm_img = (ImageView) convertView.findViewById(R.id.lm_img);
         indicator.iv_title = (TextView) convertView.findViewById(R.id.iv_title);
         indicator.textView = (TextView) convertView.findViewById(R.id.textView);
         indicator.iv_time = (TextView) convertView.findViewById(R.id.iv_time);
         convertView.setTag(indicator);
      } else {
         indicator = (Indicator) convertView.getTag();
      }

      // Author data comes from the object returned by getUserid, which carries the header path and
      // the nickname.
      Glide.with(mContext)
            .load(Connector.lll + list2.get(position).getUserid().getHeader())
            .centerCrop()
            .placeholder(R.drawable.ic_placeholder)
            .into(indicator.lm_img);
      // iv_title holds the author's nickname, and textView holds the question title.
      indicator.iv_title.setText(list2.get(position).getUserid().getNickname());
      indicator.textView.setText(list2.get(position).getTitle());
      indicator.iv_time.setText(list2.get(position).getTime());
      return convertView;
   }

   /**
    * Row view holder stored as the row's tag and rebound on every getView call.
    */
   public  class Indicator
   {
      ImageView lm_img;
      TextView iv_title,textView,iv_time;
   }
}
