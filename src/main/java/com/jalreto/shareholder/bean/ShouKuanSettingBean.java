/*
 * Holds a status flag and a list of price ranges, each a DataBean with lower_price and high_price.
 */
package com.jalreto.shareholder.bean;

import java.util.List;

/**
 * Answer of /user/price: the merchant's price range.
 */
public class ShouKuanSettingBean {
    private StatusBean status;
    private List<DataBean> data;

    public StatusBean getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class StatusBean {
        private int succeed;

        public int getSucceed() {
            return succeed;
        }
    }

    public static class DataBean {
        /**
         * Both bounds are strings, so comparing them needs parsing first; each is null when unset.
         */
        private String lower_price;
        private String high_price;

        public String getLower_price() {
            return lower_price;
        }

        public String getHigh_price() {
            return high_price;
        }
    }
}
