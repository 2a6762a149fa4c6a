/*
 * Each DataBean is one change of the balance: its log_id, the amount, the time and the
 * description, all kept as strings.
 */
package com.jalreto.shareholder.bean;

import java.util.List;

/**
 * Answer of /user/record: the changes of one balance, newest first.
 */
public class RecordMoneyBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String log_id;
        /*变动金额，带符号*/
        private String user_money;
        /**
         * change_time is kept exactly as received; nothing here parses it.
         */
        private String change_time;
        private String change_desc;

        public String getLog_id() {
            return log_id;
        }

        public String getUser_money() {
            return user_money;
        }

        public String getChange_time() {
            return change_time;
        }

        public String getChange_desc() {
            return change_desc;
        }
    }
}
