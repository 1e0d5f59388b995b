/*
 * Holds a reply of an error string and a flat list of Json records, each with a room id, a poster,
 * two titles and an int integralqu; only getters are exposed.
 */
package com.dorletor.futurescloudaccounts.bean;

import java.io.Serializable;
import java.util.List;

public class TutoradnjzhiboBean implements Serializable {

    private String error;
    private List<Json> json;

    public String getError() {
        return error;
    }

    public List<Json> getJson() {
        return json;
    }

    /**
     * Has the same fields as TutoradnjianBean.Studioresult but is a distinct type, so values must
     * be copied field by field to move between them.
     */
    public static class Json implements Serializable {

        private String roomid;
        private String abroadposter;
        private String lagetitle;
        private String smalltitle;
        private int integralqu;

        public String getRoomid() {
            return roomid;
        }

        public String getAbroadposter() {
            return abroadposter;
        }

        public String getLagetitle() {
            return lagetitle;
        }

        public String getSmalltitle() {
            return smalltitle;
        }

        public int getIntegralqu() {
            return integralqu;
        }
    }
}
