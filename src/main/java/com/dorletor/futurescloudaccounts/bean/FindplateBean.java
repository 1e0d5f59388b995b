/*
 * Carries an error string and a list of entries under json, each with a poster, an int sign, an h5
 * string, a large title and rich text.
 */
package com.dorletor.futurescloudaccounts.bean;

import java.io.Serializable;
import java.util.List;

public class FindplateBean implements Serializable {

    private String error;
    private List<Json> json;

    public String getError() {
        return error;
    }

    public List<Json> getJson() {
        return json;
    }

    public static class Json implements Serializable {

        private String poster;
        /**
         * sign is an int here, while MessageBean.Json keeps basesign as a String, so the two
         * cannot share comparison code unchanged.
         */
        private int sign;
        private String h5;
        private String largetitle;
        private String richtext;

        public String getPoster() {
            return poster;
        }

        public int getSign() {
            return sign;
        }

        public String getH5() {
            return h5;
        }

        public String getLargetitle() {
            return largetitle;
        }

        public String getRichtext() {
            return richtext;
        }
    }
}
