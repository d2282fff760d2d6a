/*
 * Builds two PeopleRankFragment pages, rank type 0 then 1, puts them in a FragmentListPagerAdapter
 * on a ViewPager and ties that pager to a TabLayout in both directions. There is no presenter;
 * each fragment does its own loading.
 */
package com.renlevio.eggvideo.guesssong.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.base.BaseActivity;
import com.renlevio.eggvideo.base.BasePresenter;
import com.renlevio.eggvideo.guesssong.adapter.FragmentListPagerAdapter;
import com.renlevio.eggvideo.guesssong.ui.fragment.PeopleRankFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜：the weekly and the total ranking, one PeopleRankFragment each, under two tabs.
 */
public class RankingListActivity extends BaseActivity {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_ranking_list;
    }

    @Override
    public void initView() {
        backBtn(findViewById(R.id.tv_ranking_back));
        // List order is page order: index 0 is the weekly list and index 1 is the total list.
        List<Fragment> fragments = new ArrayList<>();
        // Both types must be set before the fragments create their views, where they load.
        PeopleRankFragment weekRank = new PeopleRankFragment();
        weekRank.setRankType(0);
        fragments.add(weekRank);
        PeopleRankFragment totalRank = new PeopleRankFragment();
        totalRank.setRankType(1);
        fragments.add(totalRank);
        // Uses the activity's support FragmentManager, so the fragments follow this activity's
        // lifecycle.
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_ranking);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_ranking);
        // The two listeners keep pager and tabs in step: swiping selects the matching tab, and
        // tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
