/*
 * Shows one page of the feedback mail-app choices as grid cells, each with a label and an icon.
 * The constructor copies only that page's slice of the full list. getView recycles cell views
 * through a ViewHolder stored in the view tag.
 */
package com.zenberia.multispace.feedback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberia.framework.utils.SystemUtil;
import com.zenberia.multispace.R;

import java.util.ArrayList;
import java.util.List;

public class FeedbackGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<FeedbackItem> items = new ArrayList<>();

    // keeps only the items that belong to the given page
    public FeedbackGridAdapter(List<FeedbackItem> data, int page) {
        // Example: with 4 per page, page 1 takes indices 4 to 7, and a short last page stops at
        // data.size().
        int startPos = page * FeedbackPagerAdapter.ITEMS_PER_PAGE;
        int endPos = startPos + FeedbackPagerAdapter.ITEMS_PER_PAGE;

        for (int i = startPos; i < data.size() && i < endPos; i++) {
            items.add(data.get(i));
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        ViewHolder holder;
        FeedbackItem item = items.get(position);

        if (convertView == null) {
            if (inflater == null)
                inflater = LayoutInflater.from(parent.getContext());
            itemView = inflater.inflate(R.layout.item_mail_feedback, null);
            holder = new ViewHolder();
            holder.label = itemView.findViewById(R.id.app_name);
            holder.icon = itemView.findViewById(R.id.app_icon);
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (ViewHolder) itemView.getTag();
        }

        holder.label.setText(item.label);
        holder.icon.setImageDrawable(item.icon);
        // Padding is reset in the else branch because a recycled view may still carry the padding
        // of a selected item.
        if (SystemUtil.isMiui() && item.selected) {
            holder.icon.setPadding(12, 12, 12, 12);
        } else {
            holder.icon.setPadding(0,0,0,0);
        }

        return itemView;
    }

    class ViewHolder {
        TextView label;
        ImageView icon;
    }
}
