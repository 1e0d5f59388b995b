/*
 * Carries an error string and a list of commodity records under json. Each Json entry mixes string
 * fields with three ints. Nothing in the class assigns them, so a missing int key reads as 0 and a
 * missing string as null.
 */
package com.dorletor.futurescloudaccounts.bean;

import java.io.Serializable;
import java.util.List;

public class CommodityBean implements Serializable {

    private String error;
    private List<Json> json;

    public String getError() {
        return error;
    }

    public List<Json> getJson() {
        return json;
    }

    public static class Json implements Serializable {

        private String id;
        private String name;
        private String explain;
        /**
         * currentstock and needintegral are ints while price is a String, so comparing prices as
         * numbers needs a parse first. A stock of 0 cannot be told apart from a missing key.
         */
        private int currentstock;
        private int needintegral;
        private String price;
        private String content;
        private String richtext;
        private String posterpic;
        private String atlas;
        private int fictitious;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getExplain() {
            return explain;
        }

        public int getCurrentstock() {
            return currentstock;
        }

        public int getNeedintegral() {
            return needintegral;
        }

        public String getPrice() {
            return price;
        }

        public String getContent() {
            return content;
        }

        public String getRichtext() {
            return richtext;
        }

        public String getPosterpic() {
            return posterpic;
        }

        public String getAtlas() {
            return atlas;
        }

        public int getFictitious() {
            return fictitious;
        }
    }
}
