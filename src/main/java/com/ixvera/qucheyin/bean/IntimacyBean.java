/*
 * Gson target for a nested protocol object whose game_info holds one string value; any level is
 * null when its key is absent.
 */
package com.ixvera.qucheyin.bean;

public class IntimacyBean {
    private ProtocolBean protocol;

    public ProtocolBean getProtocol() {
        return protocol;
    }

    public static class ProtocolBean {
        private GameInfoBean game_info;

        public GameInfoBean getGame_info() {
            return game_info;
        }
    }

    public static class GameInfoBean {
        private String value;

        public String getValue() {
            return value;
        }
    }
}
