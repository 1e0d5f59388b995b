/*
 * Holds a reply of an error string and a list of Json records, each with three strings named con,
 * mess and tel; only getters are exposed and every level is Serializable.
 */
package com.dorletor.futurescloudaccounts.bean;

import java.io.Serializable;
import java.util.List;

public class YybbhBean implements Serializable {

    private String error;
    private List<Json> json;

    public String getError() {
        return error;
    }

    public List<Json> getJson() {
        return json;
    }

    public static class Json implements Serializable {

        private String con;
        private String mess;
        private String tel;

        public String getCon() {
            return con;
        }

        public String getMess() {
            return mess;
        }

        public String getTel() {
            return tel;
        }
    }
}
