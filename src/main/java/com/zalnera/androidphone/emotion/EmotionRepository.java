package com.zalnera.androidphone.emotion;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.emotion.model.EmotionItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's emotions (codes and pictures, from the emotion_codes and emotion_images arrays) and
 * the comment text that shows them: each known code becomes its picture.
 */
public class EmotionRepository {
    /** What an emotion code looks like: a short name in square brackets. */
    public static final Pattern CODE_PATTERN = Pattern.compile("\\[[^\\[\\]\\s]{1,8}\\]");
    /** The colour of the user name at the start of a comment line. */
    static final int NAME_COLOR = Color.parseColor("#1887DC");

    private static List<EmotionItem> emotions;
    private static Map<String, Integer> imageByCode;
    private static Context appContext;

    /** The emotions in panel order; loaded once. */
    public static synchronized List<EmotionItem> loadEmotions(Context context) {
        if (emotions == null) {
            appContext = context.getApplicationContext();
            Resources res = context.getApplicationContext().getResources();
            String[] codes = res.getStringArray(R.array.emotion_codes);
            TypedArray images = res.obtainTypedArray(R.array.emotion_images);
            List<EmotionItem> list = new ArrayList<EmotionItem>();
            Map<String, Integer> map = new HashMap<String, Integer>();
            for (int i = 0; i < codes.length && i < images.length(); i++) {
                int image = images.getResourceId(i, 0);
                list.add(new EmotionItem(codes[i], image));
                map.put(codes[i], image);
            }
            images.recycle();
            emotions = Collections.unmodifiableList(list);
            imageByCode = map;
        }
        return emotions;
    }

    /**
     * The text with each known emotion code from contentStart on shown as its picture, and the
     * part before nameEnd (the commenter's name; -1 for none) in the name colour.
     */
    public static CharSequence parseEmotions(Context context, String text, int contentStart, int nameEnd) {
        if (text == null) {
            return "";
        }
        loadEmotions(context);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (nameEnd > 0 && nameEnd <= text.length()) {
            builder.setSpan(new ForegroundColorSpan(NAME_COLOR), 0, nameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        Matcher m = CODE_PATTERN.matcher(text);
        int from = Math.max(0, Math.min(contentStart, text.length()));
        while (m.find(from)) {
            Integer image = imageByCode.get(m.group());
            if (image != null && image != 0) {
                Drawable d = context.getResources().getDrawable(image);
                d.setBounds(0, 0, size, size);
                builder.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            from = m.end();
        }
        return builder;
    }

    /** parseEmotions under the name the comment child views use. */
    public static CharSequence buildEmotionText(Context context, String text, int contentStart, int nameEnd) {
        return parseEmotions(context, text, contentStart, nameEnd);
    }

    /** parseEmotions under the name the message board uses. */
    public static CharSequence toEmotionSpan(Context context, String text, int contentStart, int nameEnd) {
        return parseEmotions(context, text, contentStart, nameEnd);
    }

    /**
     * parseEmotions for the callers that have no Context at hand: it uses the application context
     * the emotions were loaded with, and returns the text as it is before any load.
     */
    public static CharSequence toEmotionText(String text) {
        Context context = appContext;
        return context == null ? (text == null ? "" : text) : parseEmotions(context, text, 0, -1);
    }

    /** Where an emotion code that ends at end begins, or -1 when none ends there. */
    public static int codeStartBefore(CharSequence text, int end) {
        if (end <= 0 || text.charAt(end - 1) != ']') {
            return -1;
        }
        int open = text.toString().lastIndexOf('[', end - 1);
        if (open < 0) {
            return -1;
        }
        return CODE_PATTERN.matcher(text.subSequence(open, end)).matches() ? open : -1;
    }
}
