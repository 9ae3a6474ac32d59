/*
 * Carries four performance figures for a user: valid visits, commit count, signed dealers and the
 * committed amount, each behind a plain getter and setter.
 */
package com.brivetec.carcrm.bean.crm;

import java.io.Serializable;
import java.math.BigDecimal;

public class Achievement implements Serializable {
    private int validVisit;
    private int commitCount;
    private int signDealer;
    /**
     * commitAmount is a BigDecimal and stays null until set, whereas the three int counters read 0
     * when never set.
     */
    private BigDecimal commitAmount;

    public int getValidVisit() {
        return validVisit;
    }

    public void setValidVisit(int validVisit) {
        this.validVisit = validVisit;
    }

    public int getCommitCount() {
        return commitCount;
    }

    public void setCommitCount(int commitCount) {
        this.commitCount = commitCount;
    }

    public int getSignDealer() {
        return signDealer;
    }

    public void setSignDealer(int signDealer) {
        this.signDealer = signDealer;
    }

    public BigDecimal getCommitAmount() {
        return commitAmount;
    }

    public void setCommitAmount(BigDecimal commitAmount) {
        this.commitAmount = commitAmount;
    }
}
