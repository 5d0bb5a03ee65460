/*
 * Pairs a topic ID and a target account ID with a like flag, a like count, a status code and a
 * message. Only the two IDs and their setters and getters come in both directions; the flag,
 * count, status and message each have a setter and a getter. The count is not tied to the flag, so
 * each must be set on its own.
 */
package com.galmebex.app.UULife.model;

public class TopicLike {

    /**
     * Read through getIsLike rather than an is-prefixed getter, so tools that look for isX
     * accessors will not find it.
     */
    private boolean IsLike;
    private int LikeNumber;
    private int Status;
    private String Msg;
    private String TopicID;
    private String TargetAccountID;

    public void setTopicID(String TopicID) {
        this.TopicID = TopicID;
    }

    public void setTargetAccountID(String TargetAccountID) {
        this.TargetAccountID = TargetAccountID;
    }

    public String getTopicID() {
        return TopicID;
    }

    public String getTargetAccountID() {
        return TargetAccountID;
    }

    public void setIsLike(boolean IsLike) {
        this.IsLike = IsLike;
    }

    public void setLikeNumber(int LikeNumber) {
        this.LikeNumber = LikeNumber;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public boolean getIsLike() {
        return IsLike;
    }

    public int getLikeNumber() {
        return LikeNumber;
    }

    public int getStatus() {
        return Status;
    }

    public String getMsg() {
        return Msg;
    }
}
