/*
 * Gson target for a post list, with field names matching the JSON keys. data holds the posts, each
 * carrying ids, author display data, text, and like and collect flags.
 */
package com.ixvera.qucheyin.bean;

import java.util.List;

public class BuckCircleBean {
    /**
     * Null when the JSON has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int user_id;
        private String head_img;
        private String user_nickname;
        private String content;
        /**
         * A value of 1 marks the post as liked; BuckCircleAdapter shows the plain icon for any
         * other value.
         */
        private int is_zan;
        private int is_collect;

        public int getId() {
            return id;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getContent() {
            return content;
        }

        public int getIs_zan() {
            return is_zan;
        }

        public int getIs_collect() {
            return is_collect;
        }
    }
}
