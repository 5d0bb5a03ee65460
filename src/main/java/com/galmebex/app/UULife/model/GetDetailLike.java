/*
 * Groups one topic with its author's profile, the accounts that liked it, its comments, and a
 * status and message. Each of the four nested classes holds one of those parts, and the outer
 * getters return the nested objects and lists exactly as stored. Unlike FastSend, neither this
 * class nor its nested classes implement Serializable. GetToppicComment has the same layout,
 * except that its comment items have no Type field.
 */
package com.galmebex.app.UULife.model;

import java.util.List;

public class GetDetailLike {

    /**
     * The author's profile; it stays null until setTopicAccount is called.
     */
    private TopicAccountEntity TopicAccount;

    private TopicEntity Topic;
    /**
     * Defaults to 0 when never set; nothing here ties its value to Msg.
     */
    private int Status;
    private String Msg;

    /**
     * Like CommentAccountItems, this is null rather than empty when unset, so callers that loop
     * over it must test for null first.
     */
    private List<LikeAccountItemsEntity> LikeAccountItems;

    private List<CommentAccountItemsEntity> CommentAccountItems;

    public void setTopicAccount(TopicAccountEntity TopicAccount) {
        this.TopicAccount = TopicAccount;
    }

    public void setTopic(TopicEntity Topic) {
        this.Topic = Topic;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setLikeAccountItems(List<LikeAccountItemsEntity> LikeAccountItems) {
        this.LikeAccountItems = LikeAccountItems;
    }

    public void setCommentAccountItems(List<CommentAccountItemsEntity> CommentAccountItems) {
        this.CommentAccountItems = CommentAccountItems;
    }

    public TopicAccountEntity getTopicAccount() {
        return TopicAccount;
    }

    public TopicEntity getTopic() {
        return Topic;
    }

    public int getStatus() {
        return Status;
    }

    public String getMsg() {
        return Msg;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this object.
     */
    public List<LikeAccountItemsEntity> getLikeAccountItems() {
        return LikeAccountItems;
    }

    public List<CommentAccountItemsEntity> getCommentAccountItems() {
        return CommentAccountItems;
    }

    /**
     * Profile of the account that posted the topic: the same string fields as Account, plus an
     * AccountID and an int Gender.
     */
    public static class TopicAccountEntity {
        private String AccountID;
        private String Nickname;
        /**
         * A plain int, so a missing value reads as 0; this class gives no meaning to any code.
         */
        private int Gender;
        private String SchoolName;
        private String DepartmentName;
        private String ProfessionName;
        private String Grade;
        private String AvatarUrl;

        public void setAccountID(String AccountID) {
            this.AccountID = AccountID;
        }

        public void setNickname(String Nickname) {
            this.Nickname = Nickname;
        }

        public void setGender(int Gender) {
            this.Gender = Gender;
        }

        public void setSchoolName(String SchoolName) {
            this.SchoolName = SchoolName;
        }

        public void setDepartmentName(String DepartmentName) {
            this.DepartmentName = DepartmentName;
        }

        public void setProfessionName(String ProfessionName) {
            this.ProfessionName = ProfessionName;
        }

        public void setGrade(String Grade) {
            this.Grade = Grade;
        }

        public void setAvatarUrl(String AvatarUrl) {
            this.AvatarUrl = AvatarUrl;
        }

        public String getAccountID() {
            return AccountID;
        }

        public String getNickname() {
            return Nickname;
        }

        public int getGender() {
            return Gender;
        }

        public String getSchoolName() {
            return SchoolName;
        }

        public String getDepartmentName() {
            return DepartmentName;
        }

        public String getProfessionName() {
            return ProfessionName;
        }

        public String getGrade() {
            return Grade;
        }

        public String getAvatarUrl() {
            return AvatarUrl;
        }
    }

    /**
     * The topic body: id, text, time as a string, the two flags and a list of image paths.
     */
    public static class TopicEntity {
        private String TopicID;
        private String Content;
        /**
         * Kept as a string; no parsing or time-zone handling happens here.
         */
        private String Time;
        /**
         * Both flags default to false and are read through getIsLike and getIsComment rather than
         * is-prefixed getters.
         */
        private boolean IsLike;
        private boolean IsComment;
        /**
         * A list, so one topic can carry several images, unlike the single TopicImagePath string
         * in GetNewInfo.
         */
        private List<String> ImagePath;

        public void setTopicID(String TopicID) {
            this.TopicID = TopicID;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public void setTime(String Time) {
            this.Time = Time;
        }

        public void setIsLike(boolean IsLike) {
            this.IsLike = IsLike;
        }

        public void setIsComment(boolean IsComment) {
            this.IsComment = IsComment;
        }

        public void setImagePath(List<String> ImagePath) {
            this.ImagePath = ImagePath;
        }

        public String getTopicID() {
            return TopicID;
        }

        public String getContent() {
            return Content;
        }

        public String getTime() {
            return Time;
        }

        public boolean getIsLike() {
            return IsLike;
        }

        public boolean getIsComment() {
            return IsComment;
        }

        public List<String> getImagePath() {
            return ImagePath;
        }
    }

    /**
     * One liking account, held as just an id and an avatar URL.
     */
    public static class LikeAccountItemsEntity {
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

    /**
     * One comment, naming by both name and id the account that wrote it and the account it is
     * aimed at, plus the text, time and avatar.
     */
    public static class CommentAccountItemsEntity {
        private String AvatarUrl;
        private String SourceAccountName;
        private String SourceAccountID;
        private String TargetAccountName;
        private String TargetAccountID;
        private String Content;
        /**
         * Kept as a plain string, like TopicEntity.Time.
         */
        private String CommentTime;
        /**
         * A boxed Integer with a getter but no setter here, so it stays null unless it is filled
         * some other way; unboxing it to int would then throw NullPointerException.
         */
        private Integer Type;

        public Integer getType() {
            return Type;
        }

        public void setAvatarUrl(String AvatarUrl) {
            this.AvatarUrl = AvatarUrl;
        }

        public void setSourceAccountName(String SourceAccountName) {
            this.SourceAccountName = SourceAccountName;
        }

        public void setSourceAccountID(String SourceAccountID) {
            this.SourceAccountID = SourceAccountID;
        }

        public void setTargetAccountName(String TargetAccountName) {
            this.TargetAccountName = TargetAccountName;
        }

        public void setTargetAccountID(String TargetAccountID) {
            this.TargetAccountID = TargetAccountID;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public void setCommentTime(String CommentTime) {
            this.CommentTime = CommentTime;
        }

        public String getAvatarUrl() {
            return AvatarUrl;
        }

        public String getSourceAccountName() {
            return SourceAccountName;
        }

        public String getSourceAccountID() {
            return SourceAccountID;
        }

        public String getTargetAccountName() {
            return TargetAccountName;
        }

        public String getTargetAccountID() {
            return TargetAccountID;
        }

        public String getContent() {
            return Content;
        }

        public String getCommentTime() {
            return CommentTime;
        }
    }
}
