/*
 * Carries an error string and a list of entries under json, each holding a title, a creation time
 * and a pdf string. All are left as raw text, so no date or link parsing happens in this class.
 */
package com.dorletor.futurescloudaccounts.bean;

import java.io.Serializable;
import java.util.List;

public class InquireMorningShiftBean implements Serializable {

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
        private String createtime;
        private String pdf;

        public String getTitle() {
            return title;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getPdf() {
            return pdf;
        }
    }
}
