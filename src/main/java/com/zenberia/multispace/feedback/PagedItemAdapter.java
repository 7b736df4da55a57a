/*
 * Shows one page of at most four FeedbackCallback entries through a BaseAdapter. The constructor
 * copies that page's slice of the given list into the adapter's own items list, and getCount,
 * getItem and getView all read this copy through itemsOf. getView builds a row the first time,
 * caches its title and icon views in a ViewHolder stored with the row, and refills both views for
 * every position, including recycled rows.
 */
package com.zenberia.multispace.feedback;

import runtime.bridge.core.ResourceHelper;
import runtime.collections.ListAccess;

import android.location.u6e5u6e3u6e1;
import android.os._u6e7u6e0u6e4u6e5;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.oO0O0Oo0OOoo._u6e4u6e4u6dfu6e1;
import androidx.lifecycle.Oo0O0Ooo00o._u6e1u6e4u6e0u6e0;
import androidx.lifecycle.u6e5u6dfu6e1u6e8;
import androidx.startup._u6dfu6e1u6e3u6e3;
import androidx.work.impl.OoOOo0ooO00O0.u6e6u6e3u6e4u6e6;

import com.android.dx.cf.direct._u6dfu6dfu6e3u6e3u6e3;
import com.applovin.exoplayer2.d._u6e2u6e4u6e4u6e0;
import com.applovin.exoplayer2.e.b.u6e5u6e6u6dfu6e8;
import com.applovin.exoplayer2.e.g._u6e4u6e5u6e6u6e4;
import com.applovin.exoplayer2.i.b._u6e0u6e5u6e6u6e2;
import com.applovin.exoplayer2.i.e._u6dfu6dfu6e2u6e0u6e7;
import com.applovin.exoplayer2.i.f._u6e7u6e8u6e8u6e5;
import com.applovin.exoplayer2.ui._u6e3u6e0u6e3u6e5;
import com.applovin.impl.adview.activity.b._u6e1u6e2u6e5;
import com.applovin.impl.mediation.b._u6e8u6e1u6dfu6e2;
import com.applovin.impl.mediation.debugger.b.a._u6dfu6e3u6e1u6e4u6e0;
import com.bykv.vk.openvk.component.video.a.b.u6e6u6e0u6e5u6e2;
import com.bytedance.sdk.component.adexpress.dynamic.c._u6dfu6e6u6e5u6e6u6e7;
import com.bytedance.sdk.openadsdk.k._u6dfu6e0u6e6u6e0u6e3;
import com.zenberia.multispace.layout.PaddingHelper;
import com.zenberia.multispace.util.gates.UtilGate;

import java.util.ArrayList;
import java.util.List;

public class PagedItemAdapter extends BaseAdapter {

    /**
     * Filled only by the constructor; later calls never add or remove entries, so getCount stays
     * fixed for the adapter's lifetime.
     */
    private List<FeedbackCallback> items = new ArrayList<>();
    /**
     * Created lazily by the first getView that has no view to reuse, then kept for all later rows.
     */
    private LayoutInflater inflater;

    // Keeps at most four items, starting at the given page.
    public PagedItemAdapter(List<FeedbackCallback> items, int page) {
        // Example: page 2 gives start 8 and end 12, so a source of 10 entries yields only indices
        // 8 and 9, and a source of 8 or fewer leaves the adapter empty.
        int start = page * 4;
        int end = start + 4;

        // The loop stops at whichever bound comes first, the one taken from the source list or
        // end, so a short last page is copied without a gap.
        for (int i = start; i < _u6e4u6e5u6e6u6e4._۟ۢۧ۠۟(items) && i < end; i++) {
            _u6dfu6e1u6e3u6e3._ۤۧۡ۠(itemsOf(this), ListAccess.get(items, i));
        }
    }

    @Override
    public int getCount() {
        return _u6e4u6e5u6e6u6e4._۟ۢۧ۠۟(itemsOf(this));
    }

    @Override
    public Object getItem(int position) {
        return ListAccess.get(itemsOf(this), position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public android.view.View getView(int position, android.view.View convertView, ViewGroup parent) {
        android.view.View view = convertView;

        final FeedbackCallback item = (FeedbackCallback) ListAccess.get(itemsOf(this), position);

        ViewHolder viewHolder;
        // There is no view to recycle, so a new row and its holder are built.
        if (view == null) {
            // Reuses the cached inflater, so it is derived from the parent only on the first
            // inflation.
            if (inflaterOf(this) == null) {
                inflater = _u6e8u6e1u6dfu6e2._۟۠ۨۦۤ(u6e5u6e3u6e1._ۤ۠ۦ(parent));
            }

            // Layout and view ids are computed at runtime.
            view = _u6e1u6e4u6e0u6e0._ۧۨۨ(inflaterOf(this),
                    0x7f0b34aa ^ 0x1753 ^ 0xe79 ^ 0x2654 ^ resId(_u6dfu6e0u6e6u6e0u6e3._ۧ۠ۧۨ())
                    ^ resId(_u6dfu6dfu6e2u6e0u6e7._ۣۣۡ۠()), null);

            viewHolder = new ViewHolder();
            // The title and icon are looked up once here and kept in the holder, so recycled rows
            // skip these lookups; any resId term that yields 0 drops out of the XOR and leaves the
            // id unchanged.
            viewHolder.title = (TextView) _u6dfu6e6u6e5u6e6u6e7._۟ۦۨ۟ۦ(view,
                    0x7f1398ac ^ 0x2055 ^ 0x161 ^ 0x340 ^ resId(u6e5u6e6u6dfu6e8._ۨۢۡۦ()));
            viewHolder.icon = (ImageView) _u6dfu6e6u6e5u6e6u6e7._۟ۦۨ۟ۦ(view,
                    0x7f091f1e ^ 0x1b29 ^ resId(_u6dfu6e0u6e6u6e0u6e3._۟ۤۤۦۧ())
                    ^ resId(_u6e7u6e0u6e4u6e5._ۣۣ۟()));

            // Stores the holder with the row; the else branch casts it back, so it relies on this
            // step having run when the row was created.
            _u6e3u6e0u6e3u6e5._۠ۨ۠۟(view, viewHolder);
        } else {
            viewHolder = (ViewHolder) _u6dfu6dfu6e3u6e3u6e3._ۡ۟ۥۡ(view);
        }

        // The title and icon are refilled on every call, because a recycled row still shows the
        // previous entry's values.
        _u6e1u6e2u6e5._ۢۢ۟۟(titleOf(viewHolder), _u6e7u6e8u6e8u6e5._ۨۤ۠۠(item));
        _u6dfu6e3u6e1u6e4u6e0._ۣ۟ۢۡۨ(iconOf(viewHolder), _u6e4u6e4u6dfu6e1.ۥ۠۠ۥ(item));

        // Padding is set in both branches because a recycled icon may still carry padding of 12
        // from an earlier entry, so the zero case has to reset it.
        if (u6e6u6e3u6e4u6e6._۟ۢۧۥۥ() && u6e6u6e0u6e5u6e2._ۨ۠ۧۡ(item)) {
            PaddingHelper.apply(iconOf(viewHolder), 12, 12, 12, 12);
        } else {
            PaddingHelper.apply(iconOf(viewHolder), 0, 0, 0, 0);
        }

        return view;
    }

    /**
     * This accessor and the ones below return the field only when their gate call passes its
     * comparison, and null otherwise.
     */
    public static ImageView iconOf(Object holder) {
        return _u6dfu6e6u6e5u6e6u6e7._ۣ۟۠ۨۢ() <= 0 ? ((ViewHolder) holder).icon : null;
    }

    public static TextView titleOf(Object holder) {
        return UtilGate.gate() <= 0 ? ((ViewHolder) holder).title : null;
    }

    /**
     * Returns ResourceHelper.idOf(value) when the gate result is zero or more, else 0; an XOR with
     * 0 leaves an id as it is.
     */
    public static int resId(Object value) {
        return u6e5u6dfu6e1u6e8.ۥۣ۠ۡ() >= 0 ? ResourceHelper.idOf(value) : 0;
    }

    public static LayoutInflater inflaterOf(Object adapter) {
        return _u6e2u6e4u6e4u6e0._۟ۧۦۨۡ() > 0 ? ((PagedItemAdapter) adapter).inflater : null;
    }

    public static List itemsOf(Object adapter) {
        return _u6e0u6e5u6e6u6e2._۠ۤۨۤ() >= 0 ? ((PagedItemAdapter) adapter).items : null;
    }

    /**
     * Non-static holder for the views of one row.
     */
    class ViewHolder {

        TextView title;
        ImageView icon;
    }
}
