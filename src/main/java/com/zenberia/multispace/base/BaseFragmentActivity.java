/*
 * An abstract activity that shows platform fragments in the single container given by
 * getContainerId and tracks the visible one in currentFragment. replaceFragment replaces the
 * container's content. switchFragment hides the current fragment and then shows or adds the new
 * one, so fragments that were already added stay attached.
 */
package com.zenberia.multispace.base;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

public abstract class BaseFragmentActivity extends BaseActivity {
    /**
     * 获取Fragment添加到的容器ID
     * @return Fragment添加到的容器ID.
     */
    public abstract int getContainerId();

    protected FragmentManager fragmentManager;
    /**
     * Updated by both replace and switch to the fragment they last displayed.
     */
    protected Fragment currentFragment;

    /**
     * 替换容器中的碎片
     * @param fragment 要显示的碎片
     */
    public void replaceFragment(Fragment fragment) {
        fragmentManager.beginTransaction().replace(getContainerId(), fragment).commit();
        this.currentFragment = fragment;
    }

    /**
     * Call replaceFragment first so currentFragment is set before the first switch. Passing the
     * fragment that is already current does nothing.
     */
    public void switchFragment(Fragment fragment) {
        if (currentFragment != fragment) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (fragment.isAdded()) {
                transaction.hide(currentFragment).show(fragment).commit();
            } else {
                transaction.hide(currentFragment).add(getContainerId(), fragment).commit();
            }
            currentFragment = fragment;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment manager is available only after onCreate, and it is the platform one to
        // match the android.app.Fragment type used here.
        fragmentManager = getFragmentManager();
    }
}
