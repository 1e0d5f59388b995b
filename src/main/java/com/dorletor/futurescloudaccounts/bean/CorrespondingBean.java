/*
 * Carries an error string and a list of entries under json. Their fields overlap
 * QueryActivPersonalconBean.Json and QueryActivitybyIdBean.Tuijian, for example themeid, type,
 * largetitle, outposter and videolength. These classes share no supertype, so code written for one
 * cannot take the others without conversion.
 */
package com.dorletor.futurescloudaccounts.bean;

import java.io.Serializable;
import java.util.List;

public class CorrespondingBean implements Serializable {

    private String error;
    private List<Json> json;

    public String getError() {
        return error;
    }

    public List<Json> getJson() {
        return json;
    }

    public static class Json implements Serializable {

        private String themeid;
        /**
         * type and settop are ints and read as 0 when absent, the same value as an explicit zero.
         */
        private int type;
        private int settop;
        private String largetitle;
        private String smalltitle;
        private String activitycreatetime;
        private String outposter;
        private String square;
        /**
         * videolength stays a String, so no duration parsing happens here.
         */
        private String videolength;
        private String activityshare;
        private String activityid;

        public String getThemeid() {
            return themeid;
        }

        public int getType() {
            return type;
        }

        public int getSettop() {
            return settop;
        }

        public String getLargetitle() {
            return largetitle;
        }

        public String getSmalltitle() {
            return smalltitle;
        }

        public String getActivitycreatetime() {
            return activitycreatetime;
        }

        public String getOutposter() {
            return outposter;
        }

        public String getSquare() {
            return square;
        }

        public String getVideolength() {
            return videolength;
        }

        public String getActivityshare() {
            return activityshare;
        }

        public String getActivityid() {
            return activityid;
        }
    }
}
