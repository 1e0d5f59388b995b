/*
 * Carries an error string and a list of entries under json, each with a userid, a nickname and
 * headeraddresss.
 */
package com.dorletor.futurescloudaccounts.bean;

import java.io.Serializable;
import java.util.List;

public class FollowFansBean implements Serializable {

    private String error;
    private List<Json> json;

    public String getError() {
        return error;
    }

    public List<Json> getJson() {
        return json;
    }

    public static class Json implements Serializable {

        private String userid;
        private String nickname;
        /**
         * headeraddresss keeps the triple s, matching the field of the same name in ActivityBean
         * and QueryActivitybyIdBean.
         */
        private String headeraddresss;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeaderaddresss() {
            return headeraddresss;
        }
    }
}
