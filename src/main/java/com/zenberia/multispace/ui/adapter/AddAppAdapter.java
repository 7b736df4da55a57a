/*
 * Shows a RecyclerView list of AddAppItemModel entries, where each entry is either a title row or
 * an app grid cell. getItemViewType passes on the model's own type, and onCreateViewHolder
 * inflates a layout and picks a holder for that type. Each holder's bind reads its model from the
 * shared items list by position. The click listener set through setOnItemClickListener reaches a
 * holder only when the holder is bound, so a listener set after binding takes effect on the next
 * rebind.
 */
package com.zenberia.multispace.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenberia.multispace.R;
import com.zenberia.multispace.data.model.AddAppItemModel;
import com.zenberia.multispace.ui.widget.CornerMarkView;

import java.util.List;

public class AddAppAdapter extends RecyclerView.Adapter<AddAppAdapter.AddAppBaseViewHolder> {

    private List<AddAppItemModel> items;
    private Context context;
    private AddAppItemClickListener listener;

    public AddAppAdapter(List<AddAppItemModel> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never asks for a type or a bind on it.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The model's type is returned as is, so it must be TYPE_TITLE or TYPE_ITEM to get a holder
        // from onCreateViewHolder.
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(AddAppBaseViewHolder addAppBaseViewHolder, int position) {
        if (addAppBaseViewHolder == null) {
            return;
        }
        // The current listener is passed on each bind, so a rebind picks up any listener set since
        // the last one.
        addAppBaseViewHolder.bind(position, listener);
    }

    @Override
    public AddAppBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        AddAppBaseViewHolder viewHolder = null;
        if (viewType == AddAppItemModel.TYPE_TITLE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_add_app_title, viewGroup, false);
            viewHolder = new AddAppTitleViewHolder(view);
        }
        else if (viewType == AddAppItemModel.TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_grid_select_app, viewGroup, false);
            viewHolder = new AddAppGridViewHolder(view);
        }
        return viewHolder;
    }

    public void setOnItemClickListener(AddAppItemClickListener listener) {
        this.listener = listener;
    }

    public static interface AddAppItemClickListener {
        public void onItemClick(AddAppItemModel model, int pos);
    }

    abstract static class AddAppBaseViewHolder extends RecyclerView.ViewHolder {

        public AddAppBaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Each subclass looks up its own model in the adapter's items list by pos.
         */
        abstract void bind(int pos, AddAppItemClickListener listener);
    }

    class AddAppTitleViewHolder extends AddAppBaseViewHolder {

        private TextView titleView;

        public AddAppTitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
        }


        @Override
        void bind(int pos, AddAppItemClickListener clickListener) {
            // The click listener is ignored here, so title rows do not react to clicks.
            AddAppItemModel model = items.get(pos);
            titleView.setText(model.title);
        }
    }

    class AddAppGridViewHolder extends AddAppBaseViewHolder {


        public View itemView;
        public TextView nameView;
        public ImageView iconView;
        public ImageView checkView;
        public CornerMarkView cornerMark;

        public AddAppGridViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameView = itemView.findViewById(R.id.tv_app_name);
            iconView = itemView.findViewById(R.id.img_app_icon);
            checkView = itemView.findViewById(R.id.iv_checked_mark);
            cornerMark = itemView.findViewById(R.id.tv_corner_mark);
        }

        @Override
        void bind(int pos, AddAppItemClickListener listener) {
            // The model and pos are final captures, so a later click reports the values from this
            // bind, not the row's position at click time.
            final AddAppItemModel model = items.get(pos);
            // The corner mark shows the number as text, for example showNum 2 shows "2".
            String txt = String.valueOf(model.showNum);
            cornerMark.setText(txt);
            nameView.setText(model.getAppNameWithUid(model.showNum));
            // GONE rather than INVISIBLE, so an unchecked cell keeps no space for the mark.
            checkView.setVisibility(model.checked ? View.VISIBLE : View.GONE);
            iconView.setImageDrawable(model.getLogoDrawable());
            // A new click listener replaces the old one on each bind, so a recycled cell never
            // reports the model it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the click happens, so no listener means the click
                    // is silently dropped.
                    if (listener != null) {
                        listener.onItemClick(model, pos);
                    }
                }
            });
        }
    }
}
