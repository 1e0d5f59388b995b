/*
 * Response body for ServiceApi.getAlertsJson: a data list whose entries hold pubtime, origin and
 * content as plain strings. data is null when the key is absent, so it must be checked before
 * iterating.
 */
package com.dorletor.futurescloudaccounts.bean;

import java.io.Serializable;
import java.util.List;

public class AlertBean implements Serializable {

    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO implements Serializable {

        private String pubtime;
        private String origin;
        private String content;

        public String getPubtime() {
            return pubtime;
        }

        public String getOrigin() {
            return origin;
        }

        public String getContent() {
            return content;
        }
    }
}
