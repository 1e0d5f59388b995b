/*
 * Read-only holder for one activity record. The outer class has no fields of its own, and all data
 * lives in the static nested Json. Nothing in the code assigns the fields, so they keep whatever a
 * reflective deserializer writes and otherwise stay null or zero.
 */
package com.dorletor.futurescloudaccounts.bean;

import java.io.Serializable;

public class ActivityBean implements Serializable {

    /**
     * Being static, Json needs no enclosing instance, so a reflection-based parser can create it
     * directly through its implicit no-argument constructor.
     */
    public static class Json implements Serializable {

        private String activitysquaredpic;
        private String activitylargertitle;
        /**
         * The count-like values are primitive ints, so a key missing from the input reads back as
         * 0, not null, and callers cannot tell absence from a real zero.
         */
        private int zan;
        private int conll;
        private int guan;
        private int activityfabulous;
        private int replynum;
        private String activityid;
        private int activitytype;
        private String activitycontent;
        private String activityrichtext;
        private String headeraddresss;
        private String usernickname;
        private String label;
        private int releasenum;
        private String activitytitle;
        /**
         * activityvolume and activitycreatetime are kept as raw strings, so no number or date
         * parsing happens in this class and a missing key gives null.
         */
        private String activityvolume;
        private String activitycreatetime;
        private String activityuserid;

        public String getActivitysquaredpic() {
            return activitysquaredpic;
        }

        public String getActivitylargertitle() {
            return activitylargertitle;
        }

        public int getZan() {
            return zan;
        }

        public int getConll() {
            return conll;
        }

        public int getGuan() {
            return guan;
        }

        public int getActivityfabulous() {
            return activityfabulous;
        }

        public int getReplynum() {
            return replynum;
        }

        public String getActivityid() {
            return activityid;
        }

        public int getActivitytype() {
            return activitytype;
        }

        public String getActivitycontent() {
            return activitycontent;
        }

        public String getActivityrichtext() {
            return activityrichtext;
        }

        public String getHeaderaddresss() {
            return headeraddresss;
        }

        public String getUsernickname() {
            return usernickname;
        }

        public String getLabel() {
            return label;
        }

        public int getReleasenum() {
            return releasenum;
        }

        public String getActivitytitle() {
            return activitytitle;
        }

        public String getActivityvolume() {
            return activityvolume;
        }

        public String getActivitycreatetime() {
            return activitycreatetime;
        }

        public String getActivityuserid() {
            return activityuserid;
        }
    }
}
