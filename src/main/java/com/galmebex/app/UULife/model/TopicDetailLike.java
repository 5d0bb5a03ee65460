/*
 * Carries a like flag, a status code, a message and the list of accounts that liked something,
 * each account given by an ID and an avatar URL. Both classes are Serializable. The flag and the
 * list are set separately, so nothing here keeps the list's size in line with the flag.
 */
package com.galmebex.app.UULife.model;

import java.io.Serializable;
import java.util.List;

public class TopicDetailLike implements Serializable {

    private boolean IsLike;
    private int Status;
    private String Msg;
    private List<DynamicLikeAccountItemsEntity> DynamicLikeAccountItems;

    public void setIsLike(boolean IsLike) {
        this.IsLike = IsLike;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setDynamicLikeAccountItems(List<DynamicLikeAccountItemsEntity> DynamicLikeAccountItems) {
        this.DynamicLikeAccountItems = DynamicLikeAccountItems;
    }

    public boolean getIsLike() {
        return IsLike;
    }

    public int getStatus() {
        return Status;
    }

    public String getMsg() {
        return Msg;
    }

    public List<DynamicLikeAccountItemsEntity> getDynamicLikeAccountItems() {
        return DynamicLikeAccountItems;
    }

    /**
     * Must stay Serializable as an element of the outer list; it keeps only an ID and an avatar
     * URL, not a full account.
     */
    public static class DynamicLikeAccountItemsEntity implements Serializable {

        private String ID;
        private String AvatarUrl;

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setAvatarUrl(String AvatarUrl) {
            this.AvatarUrl = AvatarUrl;
        }

        public String getID() {
            return ID;
        }

        public String getAvatarUrl() {
            return AvatarUrl;
        }
    }
}
