/*
 * Holds a member's id, head image and nickname. Only getters are provided; the class itself never
 * sets these fields.
 */
package com.ixvera.qucheyin.ui.message.bean;

public class MemberListBean {
    private int id;
    private String head_img;
    private String user_nickname;

    public int getId() {
        return id;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getUser_nickname() {
        return user_nickname;
    }
}
