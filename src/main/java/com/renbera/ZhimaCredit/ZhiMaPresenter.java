/*
 * Declares one entry point that starts a credit authorization for an ID number, name and
 * transaction ID.
 */
package com.renbera.ZhimaCredit;

public interface ZhiMaPresenter {

    void doCreditRequest(String certID, String name, String transactionId);

}
