/*
 * A mutable holder of an id, an int label and a like string, with a getter and setter for each.
 * Unlike the reply beans beside it, it has no error or list field.
 */
package com.dorletor.futurescloudaccounts.bean;

import java.io.Serializable;

public class SendReceiveBean implements Serializable {

    private String id;
    private int label;
    private String like;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLabel() {
        return label;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }
}
