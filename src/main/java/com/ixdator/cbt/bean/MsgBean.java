/*
 * Plain holder for a message's text, date and timeID, all strings set and read through paired
 * accessors.
 */
package com.ixdator.cbt.bean;

/**
 * One message of the user's message list.
 */
public class MsgBean {
    private String msg;
    private String date;
    /**
     * Kept as text; nothing here parses it.
     */
    private String timeID;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTimeID() {
        return timeID;
    }

    public void setTimeID(String timeID) {
        this.timeID = timeID;
    }

}
