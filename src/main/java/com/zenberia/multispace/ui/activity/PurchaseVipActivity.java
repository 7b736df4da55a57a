/*
 * Purchase page that lists the products returned by PayManager as clickable rows and starts a
 * purchase when one is tapped. An already-subscribed user sees only the icon, moved down, with no
 * list. A successful purchase or init result switches the page to that same layout. The activity
 * is registered as a PayManager listener between onCreate and onDestroy.
 */
package com.zenberia.multispace.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenberia.framework.utils.DensityUtils;
import com.zenberia.multispace.R;
import com.zenberia.multispace.base.BaseActivity;
import com.zenberia.multispace.pay.PayManager;
import com.zenberia.multispace.pay.ProductInfo;
import com.zenberia.multispace.ui.widget.SkuItemView;
import com.zenberia.multispace.util.analytics.StatisticsManager;

import java.util.List;

public class PurchaseVipActivity extends BaseActivity implements
        View.OnClickListener, PayManager.PayListener {


    private LinearLayout skuLayout;
    private List<ProductInfo> skus;
    private ImageView iconView;


    /**
     * A recommended product reports the free-trial action regardless of its id. Unknown ids leave
     * the action empty, so nothing is sent.
     */
    private void trackSkuClick(ProductInfo sku) {
        String action = "";
        if (sku.recommended) {
            action = "click_subscribe_free_trial";
        } else {
            switch (sku.productId) {
                case "id_subscription_no_ads_one_month":
                    action = "click_subscribe_one_month";
                    break;
                case "id_subscription_no_ads_three_month":
                    action = "click_subscribe_three_month";
                    break;
                case "id_subscription_no_ads_six_month":
                    action = "click_subscribe_six_month";
                    break;
                case "id_subscription_no_ads_one_year":
                    action = "click_subscribe_one_year";
                    break;
                case "id_vip_no_ads":
                    action = "click_subscribe_life_time";
                    break;
            }
        }
        if (!TextUtils.isEmpty(action)) {
            StatisticsManager.getInstance().sendNormal("REMOVE_ADS", action, false);
        }
    }

    private void showIconOnly() {
        skuLayout.setVisibility(View.GONE);
        // The cast requires the icon's parent to be a RelativeLayout. Fresh wrap-content params
        // are used only if none are set.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        // 80 dp is converted to pixels for the current screen density.
        params.topMargin = DensityUtils.dpToPx(this, 80.0F);
        iconView.setLayoutParams(params);
    }

    /**
     * Logs the click before purchase, so a purchase that fails is still counted.
     */
    private void onSkuSelected(ProductInfo product) {
        if (product == null)
            return;
        trackSkuClick(product);
        PayManager.getInstance().purchase(product.productId);
    }

    private void loadSkus() {

        // The guard stops rows from being added twice. It also keeps skus unchanged once rows
        // exist, so the row tags stay valid indexes into it.
        if (skuLayout.getChildCount() > 0)
            return;

        skus = PayManager.getInstance().getPurchases();
        for (int i = 0; i < skus.size(); i++) {
            ProductInfo sku = skus.get(i);
            SkuItemView itemView = new SkuItemView(this);
            // The tag is the row's index in skus; for example, the third row carries 2 and onClick
            // reads back skus.get(2).
            itemView.setTag(i);
            itemView.setData(sku);
            itemView.setOnClickListener(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            skuLayout.addView(itemView, params);
        }
    }


    /**
     * Delegates to onBackPressed, so it behaves the same as the system Back key.
     */
    public void clickBack(View view) {
        onBackPressed();
    }


    @Override
    public void onClick(View v) {
        // Clicks from other view types are ignored.
        if (v instanceof SkuItemView) {
            int position = (int) v.getTag();
            onSkuSelected(skus.get(position));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_vip);

        // The views are looked up before the branch below, because both showIconOnly and loadSkus
        // use them.
        skuLayout = findViewById(R.id.layout_sku);
        iconView = findViewById(R.id.iv_icon);
        PayManager.getInstance().addListener(this);

        if (PayManager.getInstance().isSubscribed()) {
            showIconOnly();
        } else {
            onNotSubscribed();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayManager.getInstance().removeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PayManager.getInstance().release();
    }


    @Override
    public void onPurchaseResult(boolean result) {
        if (result) {
            // A failed purchase leaves the list visible for another choice.
            showIconOnly();
        }
    }

    @Override
    public void onInitResult(boolean result) {
        if (result) {
            StatisticsManager.getInstance().sendNormal("REMOVE_ADS", "page_subscribe_success", false);
            showIconOnly();
        } else {
            StatisticsManager.getInstance().sendNormal("REMOVE_ADS", "page_subscribe_failure", false);
        }
    }

    private void onNotSubscribed() {
        loadSkus();
    }
}
