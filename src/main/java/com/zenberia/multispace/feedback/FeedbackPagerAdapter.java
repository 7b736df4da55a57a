/*
 * Splits the mail-app choices into pages of grid views for a ViewPager. setItems copies the list,
 * rebuilds every page with buildPages and notifies the pager. Each page is backed by a
 * FeedbackGridAdapter for its slice. The pages are kept in a list and are added to or removed from
 * the container as the pager asks.
 */
package com.zenberia.multispace.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import com.zenberia.multispace.R;

import java.util.ArrayList;
import java.util.List;

public class FeedbackPagerAdapter extends PagerAdapter {
    public static final int COLUMN_COUNT = 4;
    public static final int ITEMS_PER_PAGE = 4;

    private Context context;
    private ArrayList<FeedbackItem> items = new ArrayList<FeedbackItem>();
    private List<GridView> pages = new ArrayList<GridView>();
    private AdapterView.OnItemClickListener itemClickListener;

    public FeedbackPagerAdapter(Context context) {
        this.context = context;
    }

    // one grid page per ITEMS_PER_PAGE items, rounded up
    private void buildPages() {
        // Example: 9 items give 9 / 4 = 2 remainder 1, so 3 pages; 8 items give exactly 2, and 0
        // items give none.
        int pageCount = items.size() % ITEMS_PER_PAGE == 0 ? items.size() / ITEMS_PER_PAGE : items.size() / ITEMS_PER_PAGE + 1;
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = (GridView) LayoutInflater.from(context).inflate(R.layout.feedback_grid_view, null);
            FeedbackGridAdapter adapter = new FeedbackGridAdapter(items, i);
            gridView.setNumColumns(COLUMN_COUNT);
            // Each grid takes the listener that is current at build time, so
            // setOnItemClickListener must come before setItems.
            gridView.setOnItemClickListener(itemClickListener);
            gridView.setSelector(context.getResources().getDrawable(R.drawable.feedback_item_selector));
            gridView.setAdapter(adapter);
            pages.add(gridView);
        }
    }

    public void setItems(List<FeedbackItem> items) {
        this.items.clear();
        this.items.addAll(items);

        pages.clear();
        buildPages();

        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        // The GridView itself is the page key, which is why isViewFromObject compares by identity.
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Treats every page as gone after notifyDataSetChanged, so the pager recreates all pages
        // from the rebuilt list.
        return POSITION_NONE;
    }
}
