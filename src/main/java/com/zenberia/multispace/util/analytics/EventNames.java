/*
 * Shared string constants naming analytics events, for callers to reuse.
 */
package com.zenberia.multispace.util.analytics;

public interface EventNames {
    String INTER_EVENT = "inter_zenberia";
    String FEEDBACK_CLICK_EVENT = "feedback_click";

    String PAGE_INIT_EVENT = "page_init";

}
