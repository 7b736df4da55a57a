/*
 * Contract for a report: a query URL, and a send attempt reporting success.
 */
package com.zenberia.multispace.util.analytics;

public abstract class ReportItem {

    public abstract String getUrl();

    public abstract boolean sendIfReady();
}
