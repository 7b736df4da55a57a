/*
 * Builds the rows of a popup menu from MenuItemModel entries. Rows are inflated with the app
 * context from AppContext and reused through a holder kept in the tag. The holder turns the
 * model's icon and title resource ids into a drawable and a string, and shows a VIP badge when the
 * entry needs one.
 */
package com.zenberia.multispace.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberia.framework.utils.AppContext;
import com.zenberia.multispace.R;
import com.zenberia.multispace.data.model.MenuItemModel;

import java.util.List;

public class PopupMenuAdapter extends BaseAdapter {

    List<MenuItemModel> items;

    public PopupMenuAdapter(List<MenuItemModel> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list yields an empty menu.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MenuItemModel model = items.get(i);
        PopupMenuItemHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(AppContext.getContext())
                    .inflate(R.layout.popup_menu_item, viewGroup, false);
            holder = new PopupMenuItemHolder(view);
            view.setTag(holder);
        } else {
            holder = (PopupMenuItemHolder) view.getTag();
        }
        holder.bind(model);
        return view;
    }

    private final class PopupMenuItemHolder {

        public void bind(MenuItemModel model) {
            // iconId and titleId must be valid resource ids; otherwise the Resources lookups throw
            // NotFoundException.
            iconView.setImageDrawable(AppContext.getContext().getResources().getDrawable(model.iconId));
            titleView.setText(AppContext.getContext().getResources().getString(model.titleId));
            // GONE drops the badge's space for entries that are not VIP.
            vipBadge.setVisibility(model.isVip ? View.VISIBLE : View.GONE);
        }

        View rootView;
        TextView titleView;
        ImageView iconView;
        ImageView vipBadge;

        private PopupMenuItemHolder(View view) {
            rootView = view;
            iconView = view.findViewById(R.id.iv_icon);
            titleView = view.findViewById(R.id.tv_title);
            vipBadge = view.findViewById(R.id.iv_vip);
        }
    }
}
