/*
 * NearFragment fills this from the /user/near answer with Utils.json2Bean and hands the data list
 * to NearStoreAdapter. Each DataBean is one store, with its id, name, img, add, juli, num, pinfen,
 * amount, lower and high.
 */
package com.jalreto.shareholder.bean;

import java.util.List;

/**
 * Answer of /user/near: the stores around a point, nearest first.
 */
public class NearStoreBean {
    /**
     * Left null when nothing sets it, and NearFragment passes it on as it is.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String img;
        private String add;
        /*距离，单位米*/
        private String juli;
        /**
         * Except for pinfen, every field is a string, so juli and the amounts need parsing before
         * they can be compared or sorted.
         */
        private String num;
        /*评分 0..5*/
        private int pinfen;
        private String amount;
        private String lower;
        private String high;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getAdd() {
            return add;
        }

        public String getJuli() {
            return juli;
        }

        public String getNum() {
            return num;
        }

        public int getPinfen() {
            return pinfen;
        }

        public String getAmount() {
            return amount;
        }

        public String getLower() {
            return lower;
        }

        public String getHigh() {
            return high;
        }
    }
}
