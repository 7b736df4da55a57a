/*
 * Builds a purchase-list row in code: a title that takes all spare width and a price sized to its
 * text. The constructor makes both views once, and setData fills them and the row's look from a
 * ProductInfo, so one row can be filled again for another product.
 */
package com.zenberia.multispace.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenberia.multispace.pay.ProductInfo;

/**
 * One subscription product on the purchase screen: its name, and its price when the store gave
 * one. The recommended product stands out.
 */
public class SkuItemView extends LinearLayout {

    private final TextView titleView;
    private final TextView priceView;

    public SkuItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp converted to pixels for this screen, e.g. 32 px at density 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        // Zero width with weight 1 makes the title fill whatever the price leaves.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        priceView = new TextView(context);
        priceView.setTextColor(Color.BLACK);
        addView(priceView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(ProductInfo product) {
        titleView.setText(product.title);
        // No price gives an empty label; otherwise currency "USD" and price "4.99" show as "USD
        // 4.99", and a null currency shows the price alone.
        priceView.setText(TextUtils.isEmpty(product.price) ? ""
                : (product.currency != null ? product.currency + " " : "") + product.price);
        // Both branches set the typeface and background, so a refilled row drops the previous
        // product's highlight.
        titleView.setTypeface(null, product.recommended ? Typeface.BOLD : Typeface.NORMAL);
        setBackgroundColor(product.recommended ? 0xFFFFE0B2 : 0xFFF5F5F5);
    }
}
