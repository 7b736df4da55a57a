package com.zenberia.multispace.feedback;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zenberia.multispace.ui.adapter.AutoViewPager;
import com.zenberia.multispace.ui.dialog.BaseDialog;

/**
 * Lets the user pick one of several mail apps, in pages of four.
 */
public class FeedbackDialog extends BaseDialog {

    public interface FeedbackSelectionListener {
        void onItemSelected(FeedbackItem item);
    }

    private FeedbackSelectionListener listener;

    public FeedbackDialog(FeedbackActivity activity) {
        super(activity);
    }

    public void setOnFeedbackSelectedListener(FeedbackSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FeedbackPagerAdapter adapter = new FeedbackPagerAdapter(getContext());
        // The listener must be set before the items: pages are built with it.
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (listener != null) {
                    listener.onItemSelected((FeedbackItem) parent.getItemAtPosition(position));
                }
            }
        });
        adapter.setItems(FeedbackMailer.getInstance().loadMailApps());
        AutoViewPager pager = new AutoViewPager(getContext());
        pager.setAdapter(adapter);
        pager.setBackgroundColor(0xFFFFFFFF);
        int height = (int) (120 * getContext().getResources().getDisplayMetrics().density);
        setContentView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }
}
