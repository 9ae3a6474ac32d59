// Stand-in for the Easemob (hyphenate) customer-service chat SDK (not available): visitor details sent with a chat.
package com.hyphenate.helpdesk.model;

import java.io.Serializable;

public class VisitorInfo implements Serializable {

    private String companyName;

    public VisitorInfo companyName(String companyName) {
        this.companyName = companyName;
        return this;
    }

    public String getCompanyName() {
        return companyName;
    }
}
