/*
 * Turns a name into a lowercase, toneless pinyin string with pinyin4j. Each Chinese character
 * contributes its first reading, other letters and digits are kept in lowercase, and everything
 * else is dropped, so the result has no separators between syllables.
 */
package com.telrifen.base.user.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音
 */
public class PinYinUtil {

    /**
     * The private constructor keeps this static-only class from being instantiated.
     */
    private PinYinUtil() {
    }

    /**
     * 姓名的小写无声调拼音，字母和数字保留，其他字符去掉
     */
    public static String getPinYin(String name) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes the vowel ü as the letter v.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder pinyin = new StringBuilder();
        // A null name throws NullPointerException here, and an empty name gives an empty string.
        for (char c : name.toCharArray()) {
            String[] readings;
            try {
                // Non-Chinese characters give no readings; a character with several readings
                // contributes only readings[0] below.
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // The checked format exception is rewrapped as unchecked, so callers need not
                // declare it.
                throw new IllegalStateException(e);
            }
            if (readings != null && readings.length > 0) {
                pinyin.append(readings[0]);
            } else if (Character.isLetterOrDigit(c)) {
                pinyin.append(Character.toLowerCase(c));
            }
        }
        return pinyin.toString();
    }
}
