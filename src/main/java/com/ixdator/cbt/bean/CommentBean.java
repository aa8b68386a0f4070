/*
 * Plain holder for one comment: time, timeID, userName and content as strings and the star count
 * as an int, each set and read through a matching accessor with no checks.
 */
package com.ixdator.cbt.bean;

/**
 * One user comment on a merchant; count is the number of stars.
 */
public class CommentBean {
    private String time;
    private String timeID;
    private String userName;
    /**
     * Stored as given; nothing here bounds the number of stars.
     */
    private int count;
    private String content;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTimeID() {
        return timeID;
    }

    public void setTimeID(String timeID) {
        this.timeID = timeID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
