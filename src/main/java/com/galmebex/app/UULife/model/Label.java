/*
 * Holds a Status code, a Msg text and a list of label items, each with an ID, a name, three
 * integer colour channels and a hex colour string. The channel setters store any int unchanged,
 * and nothing keeps ColorHex consistent with the three numbers.
 */
package com.galmebex.app.UULife.model;

import java.util.List;

public class Label {

    private int Status;
    private String Msg;

    /**
     * Null until setItems is called; the getter returns the stored list itself.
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

    /**
     * Colour fields are declared in R, B, G order, so read each by name, not position. Unlike
     * PersonalLabel, no 0..255 masking is applied.
     */
    public static class ItemsEntity {
        private String ID;
        private String Name;
        private int ColorR;
        private int ColorB;
        private int ColorG;
        private String ColorHex;

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setColorR(int ColorR) {
            this.ColorR = ColorR;
        }

        public void setColorB(int ColorB) {
            this.ColorB = ColorB;
        }

        public void setColorG(int ColorG) {
            this.ColorG = ColorG;
        }

        public void setColorHex(String ColorHex) {
            this.ColorHex = ColorHex;
        }

        public String getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }

        public int getColorR() {
            return ColorR;
        }

        public int getColorB() {
            return ColorB;
        }

        public int getColorG() {
            return ColorG;
        }

        public String getColorHex() {
            return ColorHex;
        }
    }
}
