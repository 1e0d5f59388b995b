/*
 * Holds one page of comments or replies for an article, as parsed from a server reply: an error
 * string and a list of Json records. ActivityDetailsNewActivity treats a non-null error as "no
 * usable list" and binds each Json record to one row of its comment or reply list.
 */
package com.dorletor.futurescloudaccounts.bean;

import java.io.Serializable;
import java.util.List;

public class QueryActivitybyIdNewBean implements Serializable {

    private String error;
    private List<Json> json;

    public String getError() {
        return error;
    }

    public List<Json> getJson() {
        return json;
    }

    /**
     * One comment or reply row. It is Serializable because the outer bean is, and Java
     * serialization of the outer list needs every element type to be serializable too.
     */
    public static class Json implements Serializable {

        private String replyid;
        private String replyuserheaderaddress;
        private String replyusernickname;
        private String replycreatetime;
        private String replycontent;
        private int replynum;
        private int replycomnum;
        /**
         * A value of 1 shows the not-yet-liked icon, and a tap sends a like. After a like succeeds
         * the activity sets it to 2, and after an unlike it sets it back to 1.
         */
        private int thumbssign;
        private String alldian;

        public String getReplyid() {
            return replyid;
        }

        public String getReplyuserheaderaddress() {
            return replyuserheaderaddress;
        }

        public String getReplyusernickname() {
            return replyusernickname;
        }

        public String getReplycreatetime() {
            return replycreatetime;
        }

        public String getReplycontent() {
            return replycontent;
        }

        public int getReplynum() {
            return replynum;
        }

        public int getReplycomnum() {
            return replycomnum;
        }

        public int getThumbssign() {
            return thumbssign;
        }

        public void setThumbssign(int thumbssign) {
            this.thumbssign = thumbssign;
        }

        public String getAlldian() {
            return alldian;
        }

        public void setAlldian(String alldian) {
            this.alldian = alldian;
        }
    }
}
