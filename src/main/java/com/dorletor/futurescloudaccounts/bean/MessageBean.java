/*
 * Carries an error string and a list of entries under json, each with a title, content, a creation
 * time, basesign, an h5address and rich text.
 */
package com.dorletor.futurescloudaccounts.bean;

import java.io.Serializable;
import java.util.List;

public class MessageBean implements Serializable {

    private String error;
    private List<Json> json;

    public String getError() {
        return error;
    }

    public List<Json> getJson() {
        return json;
    }

    public static class Json implements Serializable {

        private String title;
        private String content;
        private String createtime;
        /**
         * Every field, basesign included, is a String, so a missing key reads as null rather than
         * 0.
         */
        private String basesign;
        private String h5address;
        private String richtext;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getBasesign() {
            return basesign;
        }

        public String getH5address() {
            return h5address;
        }

        public String getRichtext() {
            return richtext;
        }
    }
}
