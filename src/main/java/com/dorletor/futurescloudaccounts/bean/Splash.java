/*
 * Holds a reply of an error string and a list of Json records whose fields are mostly strings plus
 * two int flags, unlogin and untype. Only getters are exposed, so code outside cannot change the
 * values after the object is built.
 */
package com.dorletor.futurescloudaccounts.bean;

import java.io.Serializable;
import java.util.List;

public class Splash implements Serializable {

    private String error;
    private List<Json> json;

    public String getError() {
        return error;
    }

    public List<Json> getJson() {
        return json;
    }

    public static class Json implements Serializable {

        private String actionshield;
        private String linkshield;
        /**
         * An int field that is never set stays 0, while a String field that is never set stays
         * null, so readers must handle null from the string getters.
         */
        private int unlogin;
        private String unloginpic;
        private int untype;
        private String unaddressh;
        private String unrichtext;
        private String shanpingwenzi;
        private String picture;

        public String getActionshield() {
            return actionshield;
        }

        public String getLinkshield() {
            return linkshield;
        }

        public int getUnlogin() {
            return unlogin;
        }

        public String getUnloginpic() {
            return unloginpic;
        }

        public int getUntype() {
            return untype;
        }

        public String getUnaddressh() {
            return unaddressh;
        }

        public String getUnrichtext() {
            return unrichtext;
        }

        public String getShanpingwenzi() {
            return shanpingwenzi;
        }

        public String getPicture() {
            return picture;
        }
    }
}
