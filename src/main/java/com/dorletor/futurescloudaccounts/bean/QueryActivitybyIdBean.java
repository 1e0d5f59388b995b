/*
 * Carries an error string and a list of detail entries under json. Each Json holds one activity's
 * fields plus a tuijian list of Tuijian items that reuse many of the same names. Tuijian is a
 * separate static class, not a subtype, so the two cannot be used interchangeably.
 */
package com.dorletor.futurescloudaccounts.bean;

import java.io.Serializable;
import java.util.List;

public class QueryActivitybyIdBean implements Serializable {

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
        /**
         * type and the counts replynum, conll, guan and zan are ints that read as 0 when missing,
         * while givenum and volume are Strings that read as null.
         */
        private int type;
        private String largetitle;
        private String smalltitle;
        /**
         * videoadd and liveadd are kept on each entry, and Tuijian repeats them, so each tuijian
         * item carries its own pair.
         */
        private String videoadd;
        private String liveadd;
        private String headeraddresss;
        private String usernickname;
        private int replynum;
        private int conll;
        private int guan;
        private int zan;
        private String givenum;
        private String volume;
        private String activitycreatetime;
        private String richtext;
        /**
         * Null rather than empty when the key is missing, so check it before iterating.
         */
        private List<Tuijian> tuijian;
        /**
         * pagenum has the only setter in this class, so it is the one value that can change after
         * the object is filled. It is an int and starts at 0.
         */
        private int pagenum;

        public String getActivityid() {
            return activityid;
        }

        public String getPublishersid() {
            return publishersid;
        }

        public int getType() {
            return type;
        }

        public String getLargetitle() {
            return largetitle;
        }

        public String getSmalltitle() {
            return smalltitle;
        }

        public String getVideoadd() {
            return videoadd;
        }

        public String getLiveadd() {
            return liveadd;
        }

        public String getHeaderaddresss() {
            return headeraddresss;
        }

        public String getUsernickname() {
            return usernickname;
        }

        public int getReplynum() {
            return replynum;
        }

        public int getConll() {
            return conll;
        }

        public int getGuan() {
            return guan;
        }

        public int getZan() {
            return zan;
        }

        public String getGivenum() {
            return givenum;
        }

        public String getVolume() {
            return volume;
        }

        public String getActivitycreatetime() {
            return activitycreatetime;
        }

        public String getRichtext() {
            return richtext;
        }

        public List<Tuijian> getTuijian() {
            return tuijian;
        }

        public int getPagenum() {
            return pagenum;
        }

        public void setPagenum(int pagenum) {
            this.pagenum = pagenum;
        }
    }

    public static class Tuijian implements Serializable {

        /**
         * Tuijian has no pagenum, richtext or counts, so it holds less than a full Json entry.
         */
        private String activityid;
        private String themeid;
        private int type;
        private String largetitle;
        private String usernickname;
        private String outposter;
        private String videolength;
        private String volume;
        private String videoadd;
        private String liveadd;
        /**
         * activityshare appears here and in CorrespondingBean.Json but not in this class's Json.
         */
        private String activityshare;

        public String getActivityid() {
            return activityid;
        }

        public String getThemeid() {
            return themeid;
        }

        public int getType() {
            return type;
        }

        public String getLargetitle() {
            return largetitle;
        }

        public String getUsernickname() {
            return usernickname;
        }

        public String getOutposter() {
            return outposter;
        }

        public String getVideolength() {
            return videolength;
        }

        public String getVolume() {
            return volume;
        }

        public String getVideoadd() {
            return videoadd;
        }

        public String getLiveadd() {
            return liveadd;
        }

        public String getActivityshare() {
            return activityshare;
        }
    }
}
