/*
 * Gson target for a comment list. data holds the top-level comments, and CommentExpandAdapter
 * reads them as groups and their child lists as children.
 */
package com.ixvera.qucheyin.bean;

import java.util.List;

public class CommentListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A comment; its replies are in child.
     */
    public static class DataBean {
        private int id;
        private int user_id;
        private String user_nickname;
        private String content;
        private String create_time;
        /**
         * Null when the JSON omits it, which CommentExpandAdapter counts as no replies; only one
         * level of replies is displayed.
         */
        private List<DataBean> child;

        public int getId() {
            return id;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public List<DataBean> getChild() {
            return child;
        }
    }
}
