/*
 * Pairs a display name with an int code, as in the sample comment below; it is Serializable
 * because ClientContext stores an array of these in its saved file.
 */
package com.galmebex.app.UULife.model;

import java.io.Serializable;

public class Degrees implements Serializable {
    /**
     * Name : 本科以下
     * Value : 1
     */

    private String Name;
    private int Value;

    public String getName() {
        return Name;
    }

    public int getValue() {
        return Value;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setValue(int value) {
        Value = value;
    }

}
