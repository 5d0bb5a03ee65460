/*
 * Holds a single Content string, set and read back unchanged.
 */
package com.galmebex.app.UULife.model;

public class SendSatus {

    private String Content;

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getContent() {
        return Content;
    }
}
