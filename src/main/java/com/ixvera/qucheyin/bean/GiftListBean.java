/*
 * Gson target whose rose key holds the gifts GiftAdapter lists; each gift has an int id plus name
 * and money strings.
 */
package com.ixvera.qucheyin.bean;

import java.util.List;

public class GiftListBean {
    private List<RoseBean> rose;

    public List<RoseBean> getRose() {
        return rose;
    }

    public static class RoseBean {
        private int id;
        private String name;
        private String money;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }
    }
}
