/*
 * Gson target for one post's detail data, with field names matching the JSON keys. The author's
 * display data sits in the nested userinfo object, not at the top level. Missing keys leave
 * numbers at 0 and lists and objects null.
 */
package com.ixvera.qucheyin.bean;

import java.util.List;

public class DetailsBean {
    private int user_id;
    private String content;
    private int comment_count;
    private String create_time;
    private String car_info;
    private int zan_count;
    private List<String> tags;
    private List<String> images_url;
    private UserinfoBean userinfo;
    private int is_zan;
    private int is_collect;

    public int getUser_id() {
        return user_id;
    }

    public String getContent() {
        return content;
    }

    public int getComment_count() {
        return comment_count;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCar_info() {
        return car_info;
    }

    public int getZan_count() {
        return zan_count;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<String> getImages_url() {
        return images_url;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public int getIs_zan() {
        return is_zan;
    }

    public int getIs_collect() {
        return is_collect;
    }

    /**
     * Holds only display fields and is separate from LoginBean.UserinfoBean.
     */
    public static class UserinfoBean {
        private String head_img;
        private String user_nickname;

        public String getHead_img() {
            return head_img;
        }

        public String getUser_nickname() {
            return user_nickname;
        }
    }
}
