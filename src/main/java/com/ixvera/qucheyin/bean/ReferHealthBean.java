/*
 * Serializable chat-partner record filled through setters before it goes into an Intent.
 * EmChatActivity reads only the nickname, which it uses as the screen title.
 */
package com.ixvera.qucheyin.bean;

import java.io.Serializable;

/**
 * The chat partner handed to EmChatActivity.
 */
public class ReferHealthBean implements Serializable {
    private String avatar;
    private String echat_id;
    private String id;
    private String realname;
    private String nickname;
    private String group_id;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEchat_id(String echat_id) {
        this.echat_id = echat_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }
}
