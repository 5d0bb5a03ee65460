package com.galmebex.app.UULife.model;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a status code, a message and a list of image items, each with an image path, a name and a
 * URL. Both classes are Serializable, so the list's implementation must also be serializable when
 * the object is written out. getItems returns the stored list itself rather than a copy, or null
 * if it was never set.
 */
public class WebExtensionImageInfo implements Serializable {

    private int Status;
    private String Msg;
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

    /**
     * Must stay Serializable because each element of the outer list is written out with it. Each
     * field is stored and returned unchanged.
     */
    public static class ItemsEntity implements Serializable {

        private String ImagePath;
        private String Name;
        private String Url;

        public void setImagePath(String ImagePath) {
            this.ImagePath = ImagePath;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public String getImagePath() {
            return ImagePath;
        }

        public String getName() {
            return Name;
        }

        public String getUrl() {
            return Url;
        }
    }
}
