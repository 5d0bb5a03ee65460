/*
 * Opens the campus website whose URL is stored under the schoolurl preference key.
 */
package com.galmebex.app.UULife.activity.homewifi;

/**
 * 首页校园网站
 */
public class SchoolListWeb extends NewsWeb {

    @Override
    protected String urlKey() {
        return "schoolurl";
    }
}
