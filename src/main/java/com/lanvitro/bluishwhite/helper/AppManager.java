/*
 * Eagerly creates one shared instance whose pinyin format, lowercase, toneless, with ü written as
 * v, is set once in the constructor and reused by every toSearchKey call.
 */
package com.lanvitro.bluishwhite.helper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音，用于品牌、车型的搜索匹配
 * 
 */
public class AppManager {
	/**
	 * Built in the static block at class load, so getInstance never returns null and needs no
	 * locking.
	 */
	private static AppManager instance;
	static {
		instance = new AppManager();
	}

	public static AppManager getInstance() {
		return instance;
	}

	private HanyuPinyinOutputFormat format;

	private AppManager() {
		format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes ü as v, so 绿 yields lv.
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/**
	 * 每个汉字换成其全拼（小写、无声调），其他字符原样保留，如"宝马"得"baoma"
	 */
	public String toSearchKey(String text) {
		StringBuilder builder = new StringBuilder();
		// Empty text gives an empty string; null text throws NullPointerException on length().
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			String[] pinyins = null;
			try {
				// pinyin4j returns null for characters without pinyin, such as letters and digits,
				// which then take the else branch and are copied unchanged; a character with
				// several readings yields several entries and only the first is used.
				pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// The configured format is a valid combination, so this only satisfies the checked
				// exception; the character is then copied as is.
				pinyins = null;
			}
			if (pinyins != null && pinyins.length > 0) {
				builder.append(pinyins[0]);
			} else {
				builder.append(c);
			}
		}
		return builder.toString();
	}
}
