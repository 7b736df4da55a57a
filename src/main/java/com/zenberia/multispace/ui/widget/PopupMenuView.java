/*
 * Shows a fixed four-entry menu in a ListView and reports choices and dismissals to one
 * PopupMenuListener. Item positions follow the order in which initMenu adds the entries, which
 * matches the MENU_ constants 0 to 3. The view sets its own width to the widest row plus 60 dp. It
 * treats the back key, and up or outside touches that reach it, as a request to dismiss, and
 * leaves the closing itself to the listener.
 */
package com.zenberia.multispace.ui.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenberia.framework.utils.AppContext;
import com.zenberia.framework.utils.hardware.Logger;
import com.zenberia.multispace.R;
import com.zenberia.multispace.data.model.MenuItemModel;
import com.zenberia.multispace.ui.adapter.PopupMenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class PopupMenuView extends RelativeLayout implements AdapterView.OnItemClickListener, View.OnKeyListener {

    private static final String TAG = "PopupMenu";

    private ListView listView;
    private PopupMenuAdapter adapter;
    /**
     * Filled once in initMenu; the adapter is built over this list.
     */
    private List<MenuItemModel> items = new ArrayList<>();
    private PopupMenuListener listener;

    /**
     * Positions passed to onItemSelected. They stay correct only while the add order in initMenu
     * is kept.
     */
    public static final int MENU_FEEDBACK = 0;

    public static final int MENU_FIVE_STAR = 1;
    public static final int MENU_PRIVACY_POLICY = 2;
    public static final int MENU_TERM_OF_SERVER = 3;

    public PopupMenuView(Context context) {
        super(context);
        // Lets the view take focus so that onKey receives the back key.
        setFocusableInTouchMode(true);
        initMenu(context);
    }

    void initMenu(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.window_popup_menu, this);
        listView = inflate.findViewById(R.id.list);

        items.add(createMenuItem(R.drawable.icon_feedback, R.string.feedback, false));
        items.add(createMenuItem(R.drawable.icon_five_star, R.string.five_star_praise, false));
        items.add(createMenuItem(R.drawable.icon_privacy, R.string.privacy_policy, false));
        items.add(createMenuItem(R.drawable.icon_term_server, R.string.term_of_server, false));

        adapter = new PopupMenuAdapter(items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        this.setOnKeyListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.debug(TAG, "onItemClick position=" + position);
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back is consumed even when no listener is set; other keys pass on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (listener != null) {
                listener.onDismiss();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is forced to exactly the widest row plus 60 dp; the height keeps the parent's
        // spec.
        super.onMeasure(MeasureSpec.makeMeasureSpec(getMaxItemWidth() + dpToPx(60), MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.debug(TAG, "onTouchEvent", event.getAction());
        // Both actions are consumed whether or not a listener is set; other events get the default
        // handling.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction() || MotionEvent.ACTION_UP == event.getAction()) {
            if (listener != null) {
                listener.onDismiss();
            }
            return true;
        }
        return super.onTouchEvent(event);

    }

    public void setListener(PopupMenuListener listener) {
        this.listener = listener;
    }

    private MenuItemModel createMenuItem(int drawableId, int titleId, boolean isVip) {
        MenuItemModel itemModel = new MenuItemModel();
        itemModel.iconId = drawableId;
        itemModel.titleId = titleId;
        itemModel.isVip = isVip;
        return itemModel;
    }

    /**
     * Measures each row, reusing the previous row view as the convertView, with measure(0, 0)
     * meaning unspecified width and height. Returns the largest measured width, or 0 if the
     * adapter is empty.
     */
    public int getMaxItemWidth() {
        int maxWidth = 0;
        View itemView = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            itemView = adapter.getView(i, itemView, this);
            itemView.measure(0, 0);
            if (itemView.getMeasuredWidth() > maxWidth) {
                maxWidth = itemView.getMeasuredWidth();
            }
        }
        return maxWidth;
    }

    private int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 60 dp at density
        // 1.5 gives 90.5, which becomes 90.
        return (int) (dp * AppContext.getContext().getResources().getDisplayMetrics().density + 0.5f);

    }

    public interface PopupMenuListener {
        void onItemSelected(int position);

        void onDismiss();
    }
}
