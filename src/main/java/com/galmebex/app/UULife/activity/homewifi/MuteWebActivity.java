/*
 * Opens the shortcut web page whose URL is stored under the fasturl preference key.
 */
package com.galmebex.app.UULife.activity.homewifi;

/**
 * 生活页快捷网站
 */
public class MuteWebActivity extends NewsWeb {

    @Override
    protected String urlKey() {
        return "fasturl";
    }
}
