// Stand-in for the Easemob (hyphenate) customer-service chat SDK (not available): makes VisitorInfo objects.
package com.hyphenate.helpdesk.model;

public class ContentFactory {

    public static VisitorInfo createVisitorInfo(VisitorInfo info) {
        return info != null ? info : new VisitorInfo();
    }
}
