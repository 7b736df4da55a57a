/*
 * Contract for an indicator bound to a ViewPager that also receives its page-change callbacks.
 */
package com.zenberia.multispace.ui.custom;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void setCurrentItem(int item);
}
