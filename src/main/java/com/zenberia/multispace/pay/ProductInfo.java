/*
 * Plain data holder for one subscription product: price, texts, id, currency, months and flags.
 */
package com.zenberia.multispace.pay;

public class ProductInfo {

    public static final String DIGITS = "0123456789.";

    public String price, description;

    public String title;

    public String productId;
    public String currency;
    public int durationMonths;
    public boolean hasTrial;

    public boolean recommended;
}
