/*
 * Gson target for an event list. Each DataBean is Serializable so that EventAdapter can put a
 * whole event into an Intent for EventParticularsActivity.
 */
package com.ixvera.qucheyin.bean;

import java.io.Serializable;
import java.util.List;

public class EventBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Every field is a String or an int, so Java serialization covers the whole object.
     */
    public static class DataBean implements Serializable {
        private String img;
        private int num;
        private String title;
        private String end_time;
        private String condition;
        private String content;
        /**
         * Integer flags kept exactly as sent; nothing in this class interprets them.
         */
        private int is_join;
        private int status;
        private int group_id;
        private String group_im_id;

        public String getImg() {
            return img;
        }

        public int getNum() {
            return num;
        }

        public String getTitle() {
            return title;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getCondition() {
            return condition;
        }

        public String getContent() {
            return content;
        }

        public int getIs_join() {
            return is_join;
        }

        public int getStatus() {
            return status;
        }

        public int getGroup_id() {
            return group_id;
        }

        public String getGroup_im_id() {
            return group_im_id;
        }
    }
}
