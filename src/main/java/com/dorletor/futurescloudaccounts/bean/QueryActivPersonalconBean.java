/*
 * Carries an error string and a list of entries under json. Each Json combines the activity fields
 * of CorrespondingBean.Json with publisher details such as publishersid, headeraddresss and
 * usernickname, and with counts such as releasenum, conll and replynum. No shared type links these
 * beans, so each one is handled separately.
 */
package com.dorletor.futurescloudaccounts.bean;

import java.io.Serializable;
import java.util.List;

public class QueryActivPersonalconBean implements Serializable {

    private String error;
    private List<Json> json;

    public String getError() {
        return error;
    }

    public List<Json> getJson() {
        return json;
    }

    public static class Json implements Serializable {

        private String activityid;
        private String publishersid;
        private String themeid;
        /**
         * type, settop, releasenum, conll and replynum are ints and read as 0 when absent, which
         * cannot be told apart from an explicit zero.
         */
        private int type;
        private int settop;
        private String headeraddresss;
        private String usernickname;
        private int releasenum;
        private String largetitle;
        private String smalltitle;
        private int conll;
        private int replynum;
        /**
         * activitycreatetime and videolength stay raw strings, so no date or duration parsing
         * happens in this class.
         */
        private String activitycreatetime;
        private String outposter;
        /**
         * activitysquaredpic shares its name with ActivityBean.Json but not with
         * CorrespondingBean, which uses square instead.
         */
        private String activitysquaredpic;
        private String videolength;

        public String getActivityid() {
            return activityid;
        }

        public String getPublishersid() {
            return publishersid;
        }

        public String getThemeid() {
            return themeid;
        }

        public int getType() {
            return type;
        }

        public int getSettop() {
            return settop;
        }

        public String getHeaderaddresss() {
            return headeraddresss;
        }

        public String getUsernickname() {
            return usernickname;
        }

        public int getReleasenum() {
            return releasenum;
        }

        public String getLargetitle() {
            return largetitle;
        }

        public String getSmalltitle() {
            return smalltitle;
        }

        public int getConll() {
            return conll;
        }

        public int getReplynum() {
            return replynum;
        }

        public String getActivitycreatetime() {
            return activitycreatetime;
        }

        public String getOutposter() {
            return outposter;
        }

        public String getActivitysquaredpic() {
            return activitysquaredpic;
        }

        public String getVideolength() {
            return videolength;
        }
    }
}
