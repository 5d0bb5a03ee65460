/*
 * Holds a status, a message and a list of items. Each item describes one event on a topic through
 * its text, time, type code, one topic image and the two account names involved. The class has
 * only setters and getters; nothing here filters, sorts or checks the items.
 */
package com.galmebex.app.UULife.model;

import java.util.List;

public class GetNewInfo {

    private int Status;
    private String Msg;

    /**
     * Null until setItems is called; getItems returns this same list, not a copy.
     */
    private List<ItemsEntity> Items;

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setItems(List<ItemsEntity> Items) {
        this.Items = Items;
    }

    public int getStatus() {
        return Status;
    }

    public String getMsg() {
        return Msg;
    }

    public List<ItemsEntity> getItems() {
        return Items;
    }

    public static class ItemsEntity {
        private String TopicID;
        private String Content;
        private String Time;
        /**
         * A plain int that defaults to 0; no constants here name its values.
         */
        private int Type;
        /**
         * A single path string, whereas the topic entities in GetDetailLike carry a list of paths.
         */
        private String TopicImagePath;
        private String AvatarUrl;
        /**
         * Source and target are stored as names only, with no account ids, unlike the comment
         * items in GetDetailLike.
         */
        private String SourceAccountName;
        private String TargetAccountName;

        public void setTopicID(String TopicID) {
            this.TopicID = TopicID;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public void setTime(String Time) {
            this.Time = Time;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public void setTopicImagePath(String TopicImagePath) {
            this.TopicImagePath = TopicImagePath;
        }

        public void setAvatarUrl(String AvatarUrl) {
            this.AvatarUrl = AvatarUrl;
        }

        public void setSourceAccountName(String SourceAccountName) {
            this.SourceAccountName = SourceAccountName;
        }

        public void setTargetAccountName(String TargetAccountName) {
            this.TargetAccountName = TargetAccountName;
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

        public int getType() {
            return Type;
        }

        public String getTopicImagePath() {
            return TopicImagePath;
        }

        public String getAvatarUrl() {
            return AvatarUrl;
        }

        public String getSourceAccountName() {
            return SourceAccountName;
        }

        public String getTargetAccountName() {
            return TargetAccountName;
        }
    }
}
