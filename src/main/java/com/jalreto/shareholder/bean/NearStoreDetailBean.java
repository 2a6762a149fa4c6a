/*
 * Each DataBean pairs one purchase's log_id, xiaofei and time with a full copy of the store's
 * fields: store_id, shopname, add, tel, juli, amount, pingfen, num, lower, high and the images.
 * Any single entry is therefore enough to draw the store itself. Every field is a string and is
 * only read through getters, so a field the answer leaves unset comes back null.
 */
package com.jalreto.shareholder.bean;

import java.util.List;

/**
 * Answer of /user/nearshop: one entry for each purchase at the store (or one without log_id),
 * each carrying the store's details too.
 */
public class NearStoreDetailBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /*消费记录id，"0" 表示已评论*/
        private String log_id;
        private String xiaofei;
        private String time;
        private String store_id;
        private String shopname;
        private String add;
        private String tel;
        private String juli;
        private String amount;
        /**
         * pingfen is a string here, unlike the int pinfen of NearStoreBean, so code that handles
         * both beans must convert one of them.
         */
        private String pingfen;
        private String num;
        private String lower;
        private String high;
        /**
         * The images are four separate fields, img to img3, not a list; each is null when nothing
         * sets it.
         */
        private String img;
        private String img1;
        private String img2;
        private String img3;

        public String getLog_id() {
            return log_id;
        }

        public String getXiaofei() {
            return xiaofei;
        }

        public String getTime() {
            return time;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getShopname() {
            return shopname;
        }

        public String getAdd() {
            return add;
        }

        public String getTel() {
            return tel;
        }

        public String getJuli() {
            return juli;
        }

        public String getAmount() {
            return amount;
        }

        public String getPingfen() {
            return pingfen;
        }

        public String getNum() {
            return num;
        }

        public String getLower() {
            return lower;
        }

        public String getHigh() {
            return high;
        }

        public String getImg() {
            return img;
        }

        public String getImg1() {
            return img1;
        }

        public String getImg2() {
            return img2;
        }

        public String getImg3() {
            return img3;
        }
    }
}
