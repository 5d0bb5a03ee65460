/*
 * Holds a page of topic posts: a page index, a count of new posts, a status code, a message and a
 * list of topic items. Each topic item carries its text, its time string, its like and comment
 * counts, flags for whether the current user liked or commented, a list of image paths, and an
 * account record for the author with school, department, profession and grade names. Every class
 * is Serializable, so the nested objects and their lists travel with the outer one. The nested
 * classes declare only full constructors, so code creating them must supply every value at once.
 */
package com.galmebex.app.UULife.model;

import java.io.Serializable;
import java.util.List;

public class TopicInfo implements Serializable {

    /**
     * Only set through setPageIndex; the four-argument constructor leaves it at 0.
     */
    private int PageIndex;
    /**
     * A count supplied by the caller; it is not derived from the size of TopicItems.
     */
    private int NewInfoNumber;
    private int Status;
    private String Msg;
    private List<TopicItemsEntity> TopicItems;

    /**
     * Leaves every field at its default: 0 for the ints and null for the message and the list.
     */
    public TopicInfo() {

    }

    /**
     * Sets everything except PageIndex, which stays 0 until setPageIndex is called.
     */
    public TopicInfo(int newInfoNumber, int status, String msg, List<TopicItemsEntity> topicItems) {
        this.NewInfoNumber = newInfoNumber;
        this.Status = status;
        this.Msg = msg;
        this.TopicItems = topicItems;
    }

    public void setPageIndex(int PageIndex) {
        this.PageIndex = PageIndex;
    }

    public void setNewInfoNumber(int NewInfoNumber) {
        this.NewInfoNumber = NewInfoNumber;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setTopicItems(List<TopicItemsEntity> TopicItems) {
        this.TopicItems = TopicItems;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public int getNewInfoNumber() {
        return NewInfoNumber;
    }

    public int getStatus() {
        return Status;
    }

    public String getMsg() {
        return Msg;
    }

    public List<TopicItemsEntity> getTopicItems() {
        return TopicItems;
    }

    /**
     * Declaring only this nine-argument constructor removes the implicit no-argument one, so every
     * instance must be built with all values at once.
     */
    public static class TopicItemsEntity implements Serializable {

        private String ID;
        private String Content;
        private String Time;
        /**
         * LikeNumber and IsLike are independent: setIsLike does not change the count, so a caller
         * toggling a like must update both.
         */
        private int LikeNumber;
        private int CommentNumber;
        private boolean IsLike;
        private boolean IsComment;
        private TopicAccountItemEntity TopicAccountItem;
        /**
         * Each string is one image path; the list may be empty or null depending on what the
         * constructor or setter received.
         */
        private List<String> ImagePath;

        /**
         * The parameter order differs from the field order: imagePath comes before
         * topicAccountItem, so swapping those two arguments is a compile error rather than a
         * silent mix-up.
         */
        public TopicItemsEntity(String id, String content, String time, int likeNumber, int commentNumber,
                                boolean isLike, boolean isComment, List<String> imagePath, TopicAccountItemEntity topicAccountItem) {
            this.ID = id;
            this.Content = content;
            this.Time = time;
            this.LikeNumber = likeNumber;
            this.CommentNumber = commentNumber;
            this.IsLike = isLike;
            this.IsComment = isComment;
            this.ImagePath = imagePath;
            this.TopicAccountItem = topicAccountItem;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public void setTime(String Time) {
            this.Time = Time;
        }

        public void setLikeNumber(int LikeNumber) {
            this.LikeNumber = LikeNumber;
        }

        public void setCommentNumber(int CommentNumber) {
            this.CommentNumber = CommentNumber;
        }

        public void setIsLike(boolean IsLike) {
            this.IsLike = IsLike;
        }

        public void setIsComment(boolean IsComment) {
            this.IsComment = IsComment;
        }

        public void setTopicAccountItem(TopicAccountItemEntity TopicAccountItem) {
            this.TopicAccountItem = TopicAccountItem;
        }

        public void setImagePath(List<String> ImagePath) {
            this.ImagePath = ImagePath;
        }

        public String getID() {
            return ID;
        }

        public String getContent() {
            return Content;
        }

        /**
         * Returned as the raw string given, with no date parsing.
         */
        public String getTime() {
            return Time;
        }

        public int getLikeNumber() {
            return LikeNumber;
        }

        public int getCommentNumber() {
            return CommentNumber;
        }

        public boolean getIsLike() {
            return IsLike;
        }

        public boolean getIsComment() {
            return IsComment;
        }

        public TopicAccountItemEntity getTopicAccountItem() {
            return TopicAccountItem;
        }

        public List<String> getImagePath() {
            return ImagePath;
        }

        /**
         * Also has only a full constructor, so an author record needs all eight values at
         * creation.
         */
        public static class TopicAccountItemEntity implements Serializable {

            private String ID;
            private String AvatarUrl;
            private String Nickname;
            /**
             * Stored as given; unlike PersonalResponse.getGender, 0 is not turned into male here.
             */
            private int Gender;
            private String SchoolName;
            private String DepartmentName;
            private String ProfessionName;
            /**
             * A string here, unlike the int EnrolledYear in PersonalResponse.
             */
            private String Grade;

            public TopicAccountItemEntity(String id, String avatarUrl, String nickname, int gender,
                                          String schoolName, String departmentName, String professionName,
                                          String grade) {
                this.ID = id;
                this.AvatarUrl = avatarUrl;
                this.Nickname = nickname;
                this.Gender = gender;
                this.SchoolName = schoolName;
                this.DepartmentName = departmentName;
                this.ProfessionName = professionName;
                this.Grade = grade;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public void setAvatarUrl(String AvatarUrl) {
                this.AvatarUrl = AvatarUrl;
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

            public String getID() {
                return ID;
            }

            public String getAvatarUrl() {
                return AvatarUrl;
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
        }
    }


}
