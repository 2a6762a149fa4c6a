/*
 * Holds the parsed answer as a status carrying a succeed flag and a data object of six string
 * amounts. The fields are read through getters only.
 */
package com.jalreto.shareholder.bean;

/**
 * Answer of /user/cost_user: the balances of the customer looked up.
 */
public class CostUserBean {
    private StatusBean status;
    private DataBean data;

    public StatusBean getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class StatusBean {
        /**
         * There is only a getter; if nothing sets this value it stays 0.
         */
        private int succeed;

        public int getSucceed() {
            return succeed;
        }
    }

    public static class DataBean {
        /**
         * The amounts are strings, so any arithmetic needs parsing first; fields that nothing sets
         * stay null.
         */
        private String user_money;
        private String u_yongjin;
        private String u_dianbu;
        private String u_neifenhong;
        private String wxh_money;
        private String u_huokuan;

        public String getUser_money() {
            return user_money;
        }

        public String getU_yongjin() {
            return u_yongjin;
        }

        public String getU_dianbu() {
            return u_dianbu;
        }

        public String getU_neifenhong() {
            return u_neifenhong;
        }

        public String getWxh_money() {
            return wxh_money;
        }

        public String getU_huokuan() {
            return u_huokuan;
        }
    }
}
