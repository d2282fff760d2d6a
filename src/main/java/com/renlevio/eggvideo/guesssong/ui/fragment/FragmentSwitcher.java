/*
 * Keeps one fragment instance per index and changes which one is visible inside a single
 * container. When the activity is recreated, the constructor reuses any fragment the
 * FragmentManager already holds under an index tag and adds only the missing ones. showFragment
 * runs one transaction that hides every entry and then a second that shows the chosen one.
 */
package com.renlevio.eggvideo.guesssong.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * Process-wide singleton that adds one HomeFragment, TaskFragment, GuessSongFragment and
 * GameListFragment to the container once, then switches between them by show and hide.
 */
public class FragmentSwitcher {
    private static FragmentSwitcher instance;
    private ArrayList<Fragment> fragments;
    private FragmentManager fragmentManager;
    private int containerId;

    /**
     * The activity and container id are used only on the first call. Later calls return the same
     * object, even for a different activity, until reset clears it.
     */
    public static FragmentSwitcher getInstance(FragmentActivity activity, int containerId) {
        if (instance == null) {
            instance = new FragmentSwitcher(activity, containerId);
        }
        return instance;
    }

    /**
     * Without this, the next getInstance returns the object bound to the old activity's
     * FragmentManager.
     */
    public static void reset() {
        instance = null;
    }

    private FragmentSwitcher(FragmentActivity activity, int containerId) {
        this.containerId = containerId;
        fragmentManager = activity.getSupportFragmentManager();
        initFragments();
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        //将要切换的fragment添加进集合
        fragments.add(new HomeFragment());
        fragments.add(new TaskFragment());
        fragments.add(new GuessSongFragment());
        fragments.add(new GameListFragment());
        //开启事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {//将所有fragment都添加进一个布局中，然后通过show和hide的方法来进行替换要显示的fragment
            // Each tag is the index as text, "0" to "3". The list order fixes the indices that
            // showFragment expects.
            Fragment restored = fragmentManager.findFragmentByTag(i + "");
            if (restored != null) {
                fragments.set(i, restored);
            } else {
                transaction.add(containerId, fragments.get(i), i + "");
            }
        }
        //提交事务
        transaction.commit();
    }

    /**
     * 隐藏其他fragment并显示指定的fragment
     */
    public void showFragment(int index) {
        hideAllFragments();
        // Valid indices are 0 to 3. Any other throws IndexOutOfBoundsException.
        Fragment fragment = fragments.get(index);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //显示当前的那个fragment
        transaction.show(fragment);
        // Allowing state loss lets the switch commit even after the activity has saved its state,
        // but the change is then missing if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    public void hideAllFragments() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Uses the same index range as showFragment. The fragment returned may be a restored one
     * rather than the instance built in initFragments.
     */
    public Fragment getFragment(int index) {
        return fragments.get(index);
    }
}
