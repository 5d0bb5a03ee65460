/*
 * Converts between bracketed face names and images. getExpressionString puts an ImageSpan over
 * each [name] that EmojiParser.CODES contains. convertToMsg turns those spans back into their
 * source text. Each span keeps the matched name as its source, which is what lets convertToMsg
 * restore it.
 */
package com.galmebex.app.UULife.emoj;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * [表情名] 与表情图片之间的互相转换
 */
public class ParseEmojiMsgUtil {
    /**
     * Matches a bracket pair with no brackets inside, e.g. in "a[[微笑]" only "[微笑]" matches.
     */
    private static final Pattern FACE = Pattern.compile("\\[[^\\[\\]]+\\]");

    // 把文字中的[表情名]替换成图片
    public static SpannableString getExpressionString(Context context, String str) {
        SpannableString ss = new SpannableString(str == null ? "" : str);
        Matcher m = FACE.matcher(ss);
        while (m.find()) {
            // Bracketed text that is not a known name, such as [abc], stays plain text.
            int i = Arrays.asList(EmojiParser.CODES).indexOf(m.group());
            if (i >= 0) {
                Drawable d = ContextCompat.getDrawable(context, EmojiParser.FACES[i]);
                // 20dp converted to pixels, e.g. 40 px at density 2.0.
                int size = (int) (20 * context.getResources().getDisplayMetrics().density);
                d.setBounds(0, 0, size, size);
                ss.setSpan(new ImageSpan(d, m.group()), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }

    // 把输入框中的表情图片还原成[表情名]文字
    public static String convertToMsg(CharSequence cs, Context context) {
        SpannableStringBuilder sb = new SpannableStringBuilder(cs);
        for (ImageSpan span : sb.getSpans(0, sb.length(), ImageSpan.class)) {
            if (span.getSource() != null) {
                // The builder shifts the remaining spans after each replace, so their start and
                // end stay correct for later iterations.
                sb.replace(sb.getSpanStart(span), sb.getSpanEnd(span), span.getSource());
            }
        }
        return sb.toString();
    }
}
