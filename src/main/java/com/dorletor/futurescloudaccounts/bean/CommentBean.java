/*
 * Carries an error string and a list of comments under json. Each comment may hold its own
 * Replyresult list, so replies sit one level below their comment and go no deeper, because
 * Replyresult has no list field.
 */
package com.dorletor.futurescloudaccounts.bean;

import java.io.Serializable;
import java.util.List;

public class CommentBean implements Serializable {

    private String error;
    private List<Json> json;

    public String getError() {
        return error;
    }

    public List<Json> getJson() {
        return json;
    }

    public static class Json implements Serializable {

        /**
         * Under name-based reflective mapping the field names are the input keys, so spellings
         * such as replyuserheaseraddress must be kept exactly as they are.
         */
        private String replyuserheaseraddress;
        private String replyusernickname;
        private String replycreatetime;
        private String replycontent;
        private String replyid;
        /**
         * Null rather than empty when the key is absent.
         */
        private List<Replyresult> replyresult;

        public String getReplyuserheaseraddress() {
            return replyuserheaseraddress;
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

        public String getReplyid() {
            return replyid;
        }

        public List<Replyresult> getReplyresult() {
            return replyresult;
        }
    }

    public static class Replyresult implements Serializable {

        private String replyusernickname;
        private String replycontent;

        public String getReplyusernickname() {
            return replyusernickname;
        }

        public String getReplycontent() {
            return replycontent;
        }
    }
}
