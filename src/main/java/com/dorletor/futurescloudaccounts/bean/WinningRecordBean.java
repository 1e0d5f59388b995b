/*
 * Holds a reply with a code, a message and a list of Json records. Unlike the error-based beans
 * beside it, it has no error field, and unlike ReceivePrizebean its code is a String, so compare
 * it with equals rather than ==. Only getters are exposed.
 */
package com.dorletor.futurescloudaccounts.bean;

import java.io.Serializable;
import java.util.List;

public class WinningRecordBean implements Serializable {

    private String code;
    private String msg;
    private List<Json> json;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Json> getJson() {
        return json;
    }

    public static class Json implements Serializable {

        private String id;
        private String name;
        private String img;
        private String time;
        /**
         * state and prizetrue are ints and read 0 when unset, while the other record fields are
         * Strings and read null.
         */
        private int state;
        private int prizetrue;
        private String prompt;
        private String order;
        private String phone;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getTime() {
            return time;
        }

        public int getState() {
            return state;
        }

        public int getPrizetrue() {
            return prizetrue;
        }

        public String getPrompt() {
            return prompt;
        }

        public String getOrder() {
            return order;
        }

        public String getPhone() {
            return phone;
        }
    }
}
