/*
 * Puts 20dp of space below every RecyclerView item, converted to pixels with the parent's context,
 * and keeps the other offsets that the base class sets.
 */
package com.zenberia.multispace.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenberia.framework.utils.DensityUtils;

public class BottomSpaceItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = DensityUtils.dpToPx(parent.getContext(), 20.0F);
    }
}
