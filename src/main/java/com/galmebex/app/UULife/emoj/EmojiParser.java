/*
 * Holds three parallel tables of names, Unicode code points and drawables, where index i in each
 * one refers to the same face. parseEmoji converts Unicode emoji in text to their bracketed names.
 */
package com.galmebex.app.UULife.emoj;

import android.content.Context;

import com.galmebex.app.UULife.R;

/**
 * 表情对照表，并把消息中的unicode表情转换成[表情名]
 */
public class EmojiParser {
    public static final String[] CODES = {"[微笑]", "[大笑]", "[哭]", "[生气]", "[惊讶]", "[害羞]",
            "[酷]", "[亲亲]", "[赞]", "[爱心]", "[玫瑰]", "[再见]"};
    /**
     * Code points above 0xFFFF need a surrogate pair, which Character.toChars builds, e.g. 0x1F60A
     * becomes two chars while 0x2764 is one.
     */
    private static final int[] UNICODES = {0x1F60A, 0x1F604, 0x1F62D, 0x1F620, 0x1F632, 0x1F633,
            0x1F60E, 0x1F618, 0x1F44D, 0x2764, 0x1F339, 0x1F44B};
    public static final int[] FACES = {R.drawable.face_0, R.drawable.face_1, R.drawable.face_2,
            R.drawable.face_3, R.drawable.face_4, R.drawable.face_5, R.drawable.face_6, R.drawable.face_7,
            R.drawable.face_8, R.drawable.face_9, R.drawable.face_10, R.drawable.face_11};
    /**
     * Created lazily under the class lock; the context argument is not kept.
     */
    private static EmojiParser sInstance;

    public static synchronized EmojiParser getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EmojiParser();
        }
        return sInstance;
    }

    public String parseEmoji(String text) {
        if (text == null) {
            return null;
        }
        for (int i = 0; i < CODES.length; i++) {
            // Each face is replaced everywhere in turn, e.g. 0x1F44D becomes [赞]; a null input has
            // already returned null.
            text = text.replace(new String(Character.toChars(UNICODES[i])), CODES[i]);
        }
        return text;
    }
}
