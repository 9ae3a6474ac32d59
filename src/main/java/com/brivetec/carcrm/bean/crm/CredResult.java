/*
 * Wraps one DataBean holding an int status, an app code and a message; a reader must check data
 * for null before reading status.
 */
package com.brivetec.carcrm.bean.crm;

/**
 * Blacklist check answer; data.status is 0 pass, 1 refuse, 2 return, 3 still checking.
 */
public class CredResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Primitive int, so a missing status reads as 0, the same value as a pass.
         */
        private int status;
        private String appCode;
        private String message;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getAppCode() {
            return appCode;
        }

        public void setAppCode(String appCode) {
            this.appCode = appCode;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
