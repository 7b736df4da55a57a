package com.zenberia.multispace.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenberia.multispace.R;

/**
 * The menu of a long-pressed clone on the main grid: delete, rename, create a shortcut. It opens
 * below the item, or above it where the screen has no room below.
 */
public class ItemPopupWindow extends PopupWindow implements View.OnClickListener {

    public interface ItemPopupListener {
        void onDeleteRequested(int position);

        void onRenameRequested(int position);

        void onCreateShortcut(int position);

        void onPopupDismiss();

        void onPopupTextChanged(String text);
    }

    /** Where and how the popup shows for one item. */
    public static class ShowInfo {
        public int animationStyle;
        public int xOffset;
        public int yOffset;
    }

    private final TextView deleteView;
    private final TextView renameView;
    private final TextView shortcutView;
    private int itemPosition = -1;
    private ItemPopupListener listener;

    public ItemPopupWindow(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        deleteView = addItem(content, R.string.item_menu_delete);
        renameView = addItem(content, R.string.item_menu_rename);
        shortcutView = addItem(content, R.string.item_menu_shortcut);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private TextView addItem(LinearLayout content, int textRes) {
        TextView item = new TextView(content.getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                content.getResources().getDisplayMetrics());
        item.setPadding(padding * 2, padding, padding * 2, padding);
        item.setTextColor(Color.BLACK);
        item.setText(textRes);
        item.setOnClickListener(this);
        content.addView(item);
        return item;
    }

    /** A measure spec for a popup size: wrap_content measures freely, a size exactly. */
    public static int makeDropDownMeasureSpec(int size) {
        if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    /**
     * Centres the popup under the item; where the touch was in the lower part of the screen (the
     * raw y of the touch against the screen height), it opens above the item instead.
     */
    public ShowInfo calculateShowInfo(int rawX, int rawY, LauncherItemView anchor) {
        View content = getContentView();
        ShowInfo info = new ShowInfo();
        info.xOffset = (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
        boolean above = rawY + anchor.getHeight() + content.getMeasuredHeight() > screenHeight;
        info.yOffset = above ? -(anchor.getHeight() + content.getMeasuredHeight()) : 0;
        info.animationStyle = android.R.style.Animation_Dialog;
        return info;
    }

    public void setItemPosition(int position) {
        itemPosition = position;
    }

    public void setItemPopupListener(ItemPopupListener listener) {
        this.listener = listener;
    }

    /** After a dismiss: tells the listener and forgets the item. */
    public void reset() {
        if (listener != null) {
            listener.onPopupDismiss();
        }
        itemPosition = -1;
        listener = null;
    }

    @Override
    public void onClick(View v) {
        ItemPopupListener target = listener;
        int position = itemPosition;
        dismiss();
        if (target == null || position < 0) {
            return;
        }
        if (v == deleteView) {
            target.onDeleteRequested(position);
        } else if (v == renameView) {
            target.onRenameRequested(position);
        } else if (v == shortcutView) {
            target.onCreateShortcut(position);
        }
    }
}
