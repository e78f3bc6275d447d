/*
 * Hosts two child fragments, Question_fragment and experts_fragment, in R.id.famer_fragment and
 * switches between them from the first two children of tabHost. initView wires the search entry
 * and tab listeners, builds fragmentList in tab order, adds only the first fragment and marks tab
 * 0 selected. switchContent hides the fragment on screen and adds or shows the target, recording
 * it in fragmentShow. TabHostClickListener also recolours the label and underline of the tapped
 * tab.
 */
package com.fenrebex.petroleumbridge.activity.consulting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrebex.auxiliary.Utils.BaseFragment;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.consulting.Question.Question_fragment;
import com.fenrebex.petroleumbridge.activity.consulting.Question.searchpronemple;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询界面，在问题与专家两个子页面之间切换
 */

public class consulting_Fragment extends BaseFragment {
    View rootView;
    RelativeLayout questionTab, expertsTab, spareTabOne, spareTabTwo, spareTabThree;
    public LinearLayout tabHost;
    LinearLayout lay_search;
    RelativeLayout lv_publish;
    TextView tex_Question, tex_experts;
    View view_Question, view_experts;
    FragmentManager manager;
    public List<Fragment> fragmentList;
    Fragment fragmentShow = null;
    View contentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in rootView because initView and Fragmentview look up every view through it, and
        // they run later in onActivityCreated.
        rootView = inflater.inflate(R.layout.fragment_consulting, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onClick(View v) {
        // Only the search entry is handled here, and it opens searchpronemple.
        switch (v.getId()) {
            case R.id.lay_search:
                Intent intent = new Intent(getActivity(), searchpronemple.class);
                startActivity(intent);
                break;
        }
    }

    private void initView() {
        lay_search = (LinearLayout) rootView.findViewById(R.id.lay_search);
        lay_search.setOnClickListener(this);

        questionTab = (RelativeLayout) rootView.findViewById(R.id.lv_Question);
        expertsTab = (RelativeLayout) rootView.findViewById(R.id.lv_experts);
        questionTab.setOnClickListener(this);
        expertsTab.setOnClickListener(this);
        tabHost = (LinearLayout) rootView.findViewById(R.id.frag_tablehost);
        // Each child gets a listener that holds its index, and that index selects the fragment in
        // fragmentList. The child order must therefore match the list order: 0 for questions, 1
        // for experts.
        for (int i = 0; i < tabHost.getChildCount(); i++) {
            tabHost.getChildAt(i).setOnClickListener(new TabHostClickListener(i));
        }
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(new Question_fragment());
        fragmentList.add(new experts_fragment());
        Fragmentview();
        // A child manager keeps the two fragments inside this fragment's lifecycle.
        manager = getChildFragmentManager();
        // Only the first fragment is attached now. The second is added the first time
        // switchContent reaches it.
        manager.beginTransaction().add(R.id.famer_fragment, fragmentList.get(0)).commit();
        // fragmentShow must name the fragment that is on screen, because switchContent hides it as
        // from.
        fragmentShow = fragmentList.get(0);
        tabHost.getChildAt(0).setSelected(true);
    }

    public void Fragmentview() {
        tex_Question = (TextView) rootView.findViewById(R.id.tex_Question);
        view_Question = rootView.findViewById(R.id.view_Question);
        tex_experts = (TextView) rootView.findViewById(R.id.tex_experts);
        view_experts = rootView.findViewById(R.id.view_experts);
    }

    public void switchContent(Fragment from, Fragment to) {
        // Tapping the tab that is already showing does nothing.
        if (fragmentShow != to) {
            fragmentShow = to;
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // On its first visit a fragment is added. After that it is only shown, which keeps the
            // views and state it had when hidden.
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.famer_fragment, to).commit();
            } else {
                transaction.hide(from).show(to).commit();
            }
        }
    }

    class TabHostClickListener implements View.OnClickListener {
        int index;

        TabHostClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Only children 0 and 1 are toggled, so tabHost needs at least two children. For
            // example, index 1 unselects child 0 and selects child 1.
            tabHost.getChildAt(0).setSelected(index == 0);
            tabHost.getChildAt(1).setSelected(index == 1);
            switchContent(fragmentShow, fragmentList.get(index));
            // Colours are chosen by the tapped view's id, not by index. A tab without the id
            // lv_Question or lv_experts switches the fragment but keeps its old colours.
            switch (v.getId()) {
                case R.id.lv_Question:
                    view_Question.setBackgroundResource(R.color.wenhong);
                    tex_Question.setTextColor(getResources().getColor(R.color.wenhong));
                    tex_experts.setTextColor(getResources().getColor(R.color.gwe));
                    view_experts.setBackgroundResource(R.color.white);
                    break;
                case R.id.lv_experts:
                    view_Question.setBackgroundResource(R.color.white);
                    tex_Question.setTextColor(getResources().getColor(R.color.gwe));
                    tex_experts.setTextColor(getResources().getColor(R.color.wenhong));
                    view_experts.setBackgroundResource(R.color.wenhong);
                    break;
            }
        }
    }

}
