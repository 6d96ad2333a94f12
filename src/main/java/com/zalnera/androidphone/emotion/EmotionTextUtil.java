package com.zalnera.androidphone.emotion;

/**
 * Emotion codes out of a text, for the places that show comments as plain text.
 */
public class EmotionTextUtil {
    public static String stripEmotions(String text) {
        if (text == null) {
            return null;
        }
        return EmotionRepository.CODE_PATTERN.matcher(text).replaceAll("").trim();
    }
}
