/*
 * Shows a five-star rating dialog. Tapping a star fills it and every star before it, then reveals
 * the action row. A full five-star rating logs an analytics event, hides cancel and labels the
 * action submit; any lower rating shows cancel and labels the action feedback. Callers attach the
 * submit, close and cancel handlers.
 */
package com.zenberia.multispace.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberia.multispace.R;
import com.zenberia.multispace.util.analytics.StatisticsManager;

import java.util.ArrayList;

public class FiveStarDialog extends Dialog {
    private Context context;
    private TextView closeView, cancelView, submitView;
    private View starContent, operationContent;
    private ImageView star1, star2, star3, star4, star5;
    /**
     * The list order gives each star its index, star1 at 0 through star5 at 4, which the click
     * tags reuse.
     */
    private ArrayList<ImageView> stars = new ArrayList<>();

    public FiveStarDialog(Context context) {
        super(context, R.style.ConfirmDialogStyle);
        initView(context);
    }

    public void setOnSubmitListener(View.OnClickListener listener) {
        submitView.setOnClickListener(listener);
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    private void initView(Context context) {
        setContentView(R.layout.dialog_five_star);
        this.context = context;
        closeView = findViewById(R.id.tv_close);
        cancelView = findViewById(R.id.tv_cancel);
        submitView = findViewById(R.id.tv_submit);
        starContent = findViewById(R.id.ll_star_content);
        operationContent = findViewById(R.id.rl_operation_content);
        star1 = findViewById(R.id.iv_star_1);
        star2 = findViewById(R.id.iv_star_2);
        star3 = findViewById(R.id.iv_star_3);
        star4 = findViewById(R.id.iv_star_4);
        star5 = findViewById(R.id.iv_star_5);
        stars.add(star1);
        stars.add(star2);
        stars.add(star3);
        stars.add(star4);
        stars.add(star5);
        // Each star's tag holds its index from 0 to 4, and the click handler parses it back from
        // the tag's string form.
        int i = 0;
        for (ImageView star : stars) {
            star.setTag(i++);
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = Integer.parseInt(v.getTag().toString());
                    updateStars(position);
                }
            });
        }
        setCanceledOnTouchOutside(false);
    }

    /**
     * count is a zero-based star index. Tapping the third star, tag 2, fills stars 0 to 2 yellow
     * and leaves 3 and 4 grey; tag 4 fills all five.
     */
    private void updateStars(int count) {
        if (count >= stars.size()) {
            return;
        }
        // Every star is reset to grey first, so a lower rating clears the stars above it.
        for (ImageView star : stars) {
            star.setBackgroundResource(R.drawable.five_star_g);
        }
        for (int i = 0; i <= count; i++) {
            stars.get(i).setBackgroundResource(R.drawable.five_star_y);
        }
        // Any tap shows the action row.
        operationContent.setVisibility(View.VISIBLE);
        // Only the last star, index 4, counts as full praise and sends the five_star_click event.
        if (count == stars.size() -1) {
            StatisticsManager.getInstance().sendNormal("five_star_praise", "five_star_click", false);
            cancelView.setVisibility(View.GONE);
            submitView.setText(R.string.submit);
        } else {
            cancelView.setVisibility(View.VISIBLE);
            submitView.setText(R.string.feedback);
        }
    }

    /**
     * 拒绝
     * @param listener listener
     */
    public void setOnCancelListener(View.OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }
}
