/*
 * Feeds a DragGridView launcher grid with AppItemModel entries, each shown in a reusable
 * LauncherItemView whose holder is kept in the view's tag. A long press starts a drag unless the
 * item is the add tile. The grid then works through the DragAdapter callbacks: setHiddenPosition
 * hides the dragged cell, swapItems reorders the list, and setHoverPosition removes an entry. The
 * adapter owns its items list, filling it by copying the caller's list, and dragPosition decides
 * which cell is hidden.
 */
package com.zenberia.multispace.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.zenberia.multispace.data.model.AppItemModel;
import com.zenberia.multispace.ui.widget.DragGridView;
import com.zenberia.multispace.ui.widget.LauncherItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LauncherGridAdapter extends BaseAdapter implements DragGridView.DragAdapter,
        AdapterView.OnItemLongClickListener {

    private ArrayList<AppItemModel> items = new ArrayList<>();

    private Activity activity;
    /**
     * -1 hides no cell; any valid index makes that cell INVISIBLE, so it keeps its slot while the
     * drag shadow moves.
     */
    public int dragPosition = -1;

    public LauncherGridAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so ids cannot tell the items apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LauncherItemHolder holder = null;
        if (view == null) {
            view = new LauncherItemView(activity);
            holder = new LauncherItemHolder(view);
            view.setTag(holder);
        } else {
            holder = (LauncherItemHolder) view.getTag();
        }
        holder.bind(i);

        // Visibility is set in both branches because a recycled view may still be INVISIBLE from
        // the cell that was dragged.
        if(i == dragPosition){
            view.setVisibility(View.INVISIBLE);
        }else{
            view.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void setHiddenPosition(int position) {
        this.dragPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // An out-of-range position returns false, which leaves the long press unconsumed.
        if(i >= 0 && i < items.size()) {
            AppItemModel itemModel = items.get(i);
            // The add tile cannot be dragged, and returning false lets the press fall through to
            // other handlers.
            if(itemModel.isAddSymbol){
                return false;
            }
            // 开始拖动
            if(adapterView instanceof DragGridView){
                DragGridView gridView = (DragGridView) adapterView;
                gridView.startDrag();
            }
            // The long press is consumed even when the parent is not a DragGridView and no drag
            // started.
            return true;
        }
        return false;
    }

    public void setItems(List<AppItemModel> itemModels) {
        // The caller's list is copied, so later changes to it do not reach the grid until setItems
        // is called again.
        items.clear();
        items.addAll(itemModels);
        notifyDataSetChanged();
    }

    private final class LauncherItemHolder {
        LauncherItemView itemView;

        public LauncherItemHolder(View itemView) {
            // getView always creates a LauncherItemView, so this check only fails for views built
            // elsewhere.
            if (!(itemView instanceof LauncherItemView)) {
                throw new IllegalStateException("view must be LauncherItemView");
            }
            this.itemView = (LauncherItemView) itemView;
        }

        public void bind(int pos) {
            AppItemModel model = items.get(pos);
            itemView.setData(model);
        }
    }

    public LauncherGridAdapter(Activity activity, List<AppItemModel> itemModels) {
        this.activity = activity;
        items.addAll(itemModels);
    }

    @Override
    public void swapItems(int fromPosition, int toPosition) {
        // Moves the item one step at a time, which keeps the order of the others. From 1 to 3 on
        // [A,B,C,D], swapping 1,2 gives [A,C,B,D] and swapping 2,3 gives [A,C,D,B].
        if (toPosition >= items.size() || toPosition < 0) {
            return;
        }
        AppItemModel dragItemModel = items.get(fromPosition);
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else if (fromPosition > toPosition) {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        // No refresh happens here; the grid redraws on the next call that notifies, such as
        // setHiddenPosition.
        items.set(toPosition, dragItemModel);
    }

    @Override
    public void setHoverPosition(int position) {
        if(items == null || position >= items.size()){
            return;
        }
        // The entry is dropped from the list and the grid redraws with every later item shifted up
        // one position.
        items.remove(position);
        notifyDataSetChanged();
    }


}
