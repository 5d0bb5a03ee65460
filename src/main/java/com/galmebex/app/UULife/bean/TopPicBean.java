/*
 * Adds a list of header-picture entries to the status and message response. The nested classes
 * pair an image path with a link.
 */
package com.galmebex.app.UULife.bean;

import java.util.List;

/**
 * 首页头部图片
 */
public class TopPicBean extends StatusMsgBrean{

    public List<topPic> topPicList;

    public class TopPhotoBean{
        public List<TopPhotoUrl> Items;
    }
    public class TopPhotoUrl{
        public String ImagePath;
        public String Url;
    }

    public class topPic{
    }
}
