/*
 * Gson target for a login reply, holding the token string and, under userinfo, the user's numeric
 * id.
 */
package com.ixvera.qucheyin.bean;

public class LoginBean {
    private String token;
    private UserinfoBean userinfo;

    public String getToken() {
        return token;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public static class UserinfoBean {
        private int id;

        public int getId() {
            return id;
        }
    }
}
