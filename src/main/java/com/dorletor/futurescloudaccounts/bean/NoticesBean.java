/*
 * Carries an error string and a list of entries under json, each with a title, an addtime and
 * content. The time field is addtime here rather than createtime as in other beans, so shared
 * formatting code must call getAddtime.
 */
package com.dorletor.futurescloudaccounts.bean;

import java.io.Serializable;
import java.util.List;

public class NoticesBean implements Serializable {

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
        private String addtime;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getContent() {
            return content;
        }
    }
}
