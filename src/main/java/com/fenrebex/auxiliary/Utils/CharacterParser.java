/*
 * Converts a string to pinyin one character at a time through pinyin4j, using one shared formatter
 * set to lowercase with no tone marks. Characters that have no reading are copied unchanged.
 */
package com.fenrebex.auxiliary.Utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns Chinese text into its pinyin spelling; other characters are kept as they are.
 */
public class CharacterParser {
    private static final CharacterParser INSTANCE = new CharacterParser();
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * chs must not be null, and "" gives "". A character with several readings adds only its
     * first. A failed conversion is logged and the character is kept, so every input character
     * adds something to the result.
     */
    public String getSpelling(String chs) {
        StringBuilder spelling = new StringBuilder();
        for (char c : chs.toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                L.e("CharacterParser", e.getMessage());
            }
            spelling.append(readings == null || readings.length == 0 ? String.valueOf(c) : readings[0]);
        }
        return spelling.toString();
    }
}
