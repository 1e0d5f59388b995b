/*
 * Carries an error string and a list under json. Each entry holds integralnum, the ints insign and
 * yitian, a strategy string, and a nested haibao list of Haibao items.
 */
package com.dorletor.futurescloudaccounts.bean;

import java.io.Serializable;
import java.util.List;

public class IntegralBase implements Serializable {

    private String error;
    private List<Json> json;

    public String getError() {
        return error;
    }

    public List<Json> getJson() {
        return json;
    }

    public static class Json implements Serializable {

        /**
         * integralnum is a String rather than a number, so arithmetic on it needs a parse first.
         */
        private String integralnum;
        private int insign;
        private int yitian;
        private String strategy;
        /**
         * Null when absent. Each Haibao pairs a picture with an h5 string, an int type and rich
         * text, and its type reads as 0 when missing.
         */
        private List<Haibao> haibao;

        public String getIntegralnum() {
            return integralnum;
        }

        public int getInsign() {
            return insign;
        }

        public int getYitian() {
            return yitian;
        }

        public String getStrategy() {
            return strategy;
        }

        public List<Haibao> getHaibao() {
            return haibao;
        }
    }

    public static class Haibao implements Serializable {

        private String picture;
        private String h5;
        private int type;
        private String richtext;

        public String getPicture() {
            return picture;
        }

        public String getH5() {
            return h5;
        }

        public int getType() {
            return type;
        }

        public String getRichtext() {
            return richtext;
        }
    }
}
