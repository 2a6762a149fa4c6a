/*
 * Carries only the status; check getStatus for null first, and an unset succeed reads 0.
 */
package com.jalreto.shareholder.bean;

/**
 * Answer of /user/store_comment: only the status is read.
 */
public class StoreEvaluateBean {
    private StatusBean status;

    public StatusBean getStatus() {
        return status;
    }

    public static class StatusBean {
        private int succeed;

        public int getSucceed() {
            return succeed;
        }
    }
}
