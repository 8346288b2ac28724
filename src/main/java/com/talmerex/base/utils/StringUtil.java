/*
 * Static text helpers for an Android app: MIME-type prefix tests, truncation by line or by length,
 * character-class checks, password rule checks, splitting and joining, masking of card and phone
 * numbers, and conversion between cent amounts and decimal strings. Every method is static and the
 * constructor is private, so the class is never instantiated. The only shared state is a regex
 * that is compiled on first use for the parentheses-shrinking method. passwordIsValid checks the
 * phone-number rules first and then hands off to passwordIsValidV2 for length and character rules.
 * Most methods treat null or empty input as a normal case and return "", null, false or 0 instead
 * of throwing.
 */
package com.talmerex.base.utils;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtil {

	public static final String EMPTY = "";

	/**
	 * Inclusive bounds on password length checked by passwordIsValidV2: 8 and 20 characters pass,
	 * 7 gives TooShort, 21 gives TooLong.
	 */
	public static final int MIN_PASSWORD_LENGTH = 8;
	public static final int MAX_PASSWORD_LENGTH = 20;

	/**
	 * Outcome of passwordIsValid: Legal means the password is accepted, and any other value names
	 * the first rule that failed, in the order the checks run.
	 */
	public enum ErrorCodePassword {
		Legal,                 // 合法。
		IsNull,                // 密码为空。
		EqualPhoneNumber,      // 和手机号码一样。
		TooLong,               // 长度太长
		TooShort,              // 长度太短
		IllegalChar,           // 非法字符。
		ContinuousChar,        // 连续字符，如：abc123   pqr654。
		RepeatChar,            // 连续重复字符，如：aaabb444。
		AllOrNoNumbers         // 纯字母或纯数字不接受。
	}


	/**
	 * Classifies MIME-type strings: the non-strict isX methods test a prefix, so "image/png"
	 * counts as an image, while isImageStrictJPEG, isVoiceStrict, isGif and isJs need an exact
	 * match and accept null without throwing through TextUtils.equals.
	 */
	public static class MimeType {
		public static final String IMAGE_MIMETYPE = "image";
		public static final String DEFAULT_GIF_MIMETYPE = "image/gif";
		public static final String DEFAULT_IMAGE_MIMETYPE = "image/jpeg";

		public static final String VIDEO_MIMETYPE = "video";
		public static final String AUDIO_MIMETYPE = "voice";
		public static final String DOCUMENT_MIMETYPE = "application";
		public static final String JS_MIMETYPE = "js";
		public static final String DEFAULT_AUDIONAME = "audio";

		/**
		 * 是否是图片
		 */
		public static boolean isImage(String mimetype) {
			// TextUtils.isEmpty guards the startsWith call, so null or "" returns false.
			return !TextUtils.isEmpty(mimetype) && mimetype.startsWith(IMAGE_MIMETYPE);
		}

		public static boolean isImageStrictJPEG(CharSequence mimetype) {
			return TextUtils.equals(DEFAULT_IMAGE_MIMETYPE, mimetype);
		}

		public static boolean isVoice(String mimetype) {
			return !TextUtils.isEmpty(mimetype) && mimetype.startsWith(AUDIO_MIMETYPE);
		}

		public static boolean isVoiceStrict(CharSequence mimetype) {
			return TextUtils.equals(AUDIO_MIMETYPE, mimetype);
		}
		
		public static boolean isAudio(String mimetype) {
			// Uses the literal "audio" prefix rather than AUDIO_MIMETYPE, which is "voice", so
			// isAudio and isVoice accept different strings.
			return mimetype != null && mimetype.startsWith("audio");
		}

		public static boolean isVideo(String mimetype) {
			return mimetype != null && mimetype.startsWith(VIDEO_MIMETYPE);
		}

		public static boolean isGif(CharSequence mimetype) {
			return TextUtils.equals(mimetype, DEFAULT_GIF_MIMETYPE);
		}

		public static boolean isDocument(String mimetype) {
			return mimetype != null && mimetype.startsWith(DOCUMENT_MIMETYPE);
		}

		public static boolean isJs(CharSequence mimetype) {
			return TextUtils.equals(JS_MIMETYPE, mimetype);
		}

	}


	private StringUtil() {
		// NO.
	}

	/**
	 * 查询某段seq的上限，按行数截取。防止因为消息太长而出现问题。
	 * @param seq		要检验的序列。
	 * @param line		第几行。数到第line个换行符处截取。
	 * @param suspension	结尾处是否是省略号。目前仅处理String和SpannableStringBuilder。
	 * @return	截取后的序列。
	 */
	public static CharSequence lineLimit(final CharSequence seq, final int line, final boolean suspension) {
		// Null becomes the empty string; otherwise the result keeps the text before the line-th
		// newline.
		if (seq == null) {
			return StringUtil.EMPTY;
		}
		final int length = seq.length();
		int end = 0;
		int lineCount = 0;
		// 数到第line个换行符为止
		for (; end < length && (seq.charAt(end) != '\n' || ++lineCount < line); end++) {}
		CharSequence result = seq.subSequence(0, end);
		// The ellipsis is added only when text was cut off, and only to String or
		// SpannableStringBuilder results; any other CharSequence comes back without it. For the
		// example above, length 5 > 3 gives "a\nb...".
		if (length > end && suspension) {
			if (result instanceof String) {
				result = result + "...";
			} else if (result instanceof SpannableStringBuilder) {
				result = ((Editable) result).append("...");
			}
		}
		return result;
	}

	public static boolean hasHanzi(final CharSequence seq) {
		if (TextUtils.isEmpty(seq)) {
			return false;
		}
		int l = seq.length();
		for (int i = 0; i < l; i++) {
			final char c = seq.charAt(i);
			if (isHanzi(c)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Counts not only ideographs but also CJK symbols and punctuation, half-width and full-width
	 * forms, and general punctuation, so hasHanzi is true for text such as an em dash with no
	 * Chinese characters.
	 */
	private static boolean isHanzi(final char c) {
		final Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
		return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION;
	}

	/**
	 * 检查是否拼音。
	 */
	public static boolean isPinyin(String str) {
		if (TextUtils.isEmpty(str)) {
			return false;
		}

		// Only ASCII letters pass; digits, spaces or letters with accents or tone marks make the
		// result false.
		char[] c = str.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] >= 'a' && c[i] <= 'z') {
				continue;
			} else if (c[i] >= 'A' && c[i] <= 'Z') {
				continue;
			} else {
				return false;
			}
		}

		return true;
	}

	/**
	 * 取出一个序列中的第一个Int类型数字。可以带负号。当序列中没有数字时，返回null。有数字时，忽略掉前面的所有不是阿拉伯数字的字符，
	 * 开始处理阿拉伯数字，当数字结束时，停止处理。
	 * 
	 * @param seq
	 * @return	返回null表示没有数字
	 */
	public static Integer getNumFromString(final CharSequence seq) {
		if (TextUtils.isEmpty(seq)) {
			return null;
		}
		// The sign comes only from the character right before the first digit, because every
		// non-digit seen before a digit resets mult: "x-12y3" gives -12, while "-a5" gives 5.
		// Scanning stops at the first non-digit after the digits, so any later numbers are
		// ignored.
		boolean hasFinished = false, isFound = false;
		int result = 0;
		int mult = 1;
		for (int i = 0; i < seq.length(); i++) {
			final char ch = seq.charAt(i);
			if (ch >= '0' && ch <= '9') {
				isFound = true;
				result = result * 10 + ch - '0';
			} else if (isFound) {
				hasFinished = true;
			} else {
				mult = '-' == ch ? -1 : 1;
			}
			if (hasFinished) {
				break;
			}
		}
		return isFound ? result * mult : null;
	}

	/**
	 * 检查密码是否合法。
	 */
	public static ErrorCodePassword passwordIsValid(final String phoneNumber, final CharSequence seq) {
		if (TextUtils.isEmpty(seq) || TextUtils.isEmpty(phoneNumber)) {
			return ErrorCodePassword.IsNull;
		}
		// String.equals is true only when seq is itself a String with the same characters.
		if (phoneNumber.equals(seq)) {
			return ErrorCodePassword.EqualPhoneNumber;
		}

		// Length, character range and the letter/digit mix are checked only after both arguments
		// are known to be non-empty and the password differs from the phone number.
		return passwordIsValidV2(seq);
	}
	
	/**
	 * 检查密码是否合法。 规则：可打印字符、长度限制、必须有字母和数字。
	 * 
	 * @param password
	 * @return 校验结果。
	 */
	private static ErrorCodePassword passwordIsValidV2(final CharSequence password) {
		if (TextUtils.isEmpty(password)) {
			return ErrorCodePassword.IsNull;
		}
		
		// The checks run in a fixed order and the first failure is returned, so a 5-character
		// password that contains a space reports TooShort, not IllegalChar.
		if (password.length() < MIN_PASSWORD_LENGTH) {
			return ErrorCodePassword.TooShort;
		}
		
		if (password.length() > MAX_PASSWORD_LENGTH) {
			return ErrorCodePassword.TooLong;
		}
		
		boolean isPrintableStr = true;
		for (int i = 0; i < password.length(); ++i) {
			// The allowed range is '!' to '~', which is printable ASCII without the space, so any
			// space, control character or non-ASCII character gives IllegalChar.
			if (password.charAt(i) > '~' || password.charAt(i) < '!') {
				isPrintableStr = false;
				break;
			}
		}
		
		if (!isPrintableStr) {
			return ErrorCodePassword.IllegalChar;
		}
		
		boolean hasDigit = false;
		boolean hasChar = false;
		// Any non-digit counts as a letter here, since the previous loop already limited
		// characters to printable ASCII. For example, "abcd1234" and "!!!!1234" are Legal, while
		// "12345678" and "abcdefgh" give AllOrNoNumbers.
		for (int i = 0; i < password.length(); ++i) {
			if (password.charAt(i) >= '0' && password.charAt(i) <= '9') {
				hasDigit = true;
			} else {
				hasChar = true;
			}
			
			if (hasChar && hasDigit) {
				break;
			}
		}
		
		if (!(hasChar && hasDigit)) {
			return ErrorCodePassword.AllOrNoNumbers;
		}
		
		return ErrorCodePassword.Legal;
		
	}
	
	@Deprecated
	public static boolean isEqual(final String a, final String b) {
		// Null-safe equality: two nulls are equal, and a null and a non-null are not.
		if (a == null) {
			return b == null;
		}
		return a.equals(b);
	}

	/**
	 * 提供一个字符串，如果字串为空将返回""
	 */
	public static String stringNotNULL(final String str) {
		return TextUtils.isEmpty(str) ? "" : str;
	}
	
	/**
	 * 截取字符串
	 */
	public static String stringNotNULL(final String target, final int position) {
		// Returns at most the first position characters: ("abcdef", 3) gives "abc", a position at
		// or past the length returns target unchanged, and a position of 0 or less returns "".
		if (position <= 0 || target == null) {
			return "";
		}
		if (position >= target.length()) {
			return target;
		}
		return target.substring(0, position);
	}

	/**
	 * 提供一个字符串，如果有值就带 <b>**</b>长度<b>**</b>，没有值，则返回 <b>**null**</b>
	 */
	public static String lengthOrNull(final CharSequence str) {
		// Exposes only the length, not the text: "abc" gives "**3**" and null gives "**null**".
		return str == null ? "**null**" : "**" + str.length() + "**";
	}

	/**
	 * 返回字符串（除空格、'\t'、'\r'、'\n'）后的内容。
	 */
	public static String stringExceptSpaces(final CharSequence str) {
		if (str == null) {
			return null;
		}
		// \s already covers tab, CR and LF, and \s* also matches empty runs, which are replaced
		// with nothing, so the net effect deletes every whitespace character. The pattern is
		// compiled on each call.
		final Matcher m = Pattern.compile("\\s*|\\t|\\r|\\n").matcher(str);
		return m.replaceAll("");
	}

	public static boolean isValidUUIDByVersion4(final CharSequence uuid) {
		final String myRegex = "^(\\w|\\d){8}-(\\w|\\d){4}-(\\w|\\d){4}-(\\w|\\d){4}-(\\w|\\d){12}$";
		// Anything not 36 characters long is rejected before the regex is compiled. The pattern
		// checks the 8-4-4-4-12 grouping of word characters, which are letters, digits and
		// underscore.
		if (TextUtils.isEmpty(uuid) || uuid.length() != 36) {
			return false;
		}
		final Pattern pattern = Pattern.compile(myRegex);
		final Matcher matcher = pattern.matcher(uuid);
		return matcher.find();
	}

	/**
	 * 转换未读消息数。规则：
	 * <ul>
	 * <li>大于等于100，展示“…”；</li>
	 * <li>大于0，小于100，展示具体条数；</li>
	 * <li>小于等于0，不展示，返回“”。</li>
	 * </ul>
	 * 
	 * @param unreadCount	未读消息总数。
	 */
	public static String stringOfUnReadCount(final int unreadCount) {
		// Examples: 0 or -3 give "", 42 gives "42", and 100 or above gives the single ellipsis
		// character.
		return unreadCount <= 0 ? "" : unreadCount >= 100 ? "…" : String.valueOf(unreadCount);	// \u2026
	}
	
	/**
	 * 用分割符串联一个列表。
	 * @param collection	要串联的列表。
	 * @param separator	分割符。这里的分割符不是正则表达式，是普通字符串。不要携带任何正则表达式的语法。
	 * @return	如果是空串或null，返回null；如果collection有值，返回字符串。
	 */
	public static String concat(final Collection<? extends CharSequence> collection, final CharSequence separator) {
		// A collection that XUtil.isEmpty reports as empty gives null, while a collection whose
		// items are all null or empty gives "".
		if (XUtil.isEmpty(collection)) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		for (CharSequence item : collection) {
			if (TextUtils.isEmpty(item)) {
				continue;
			}
			// Null or empty items are skipped and the separator goes only between appended items,
			// so ["a", "", "b"] with "," gives "a,b". A null separator joins the items with
			// nothing between them.
			if (builder.length() != 0 && separator != null) {
				builder.append(separator);
			}
			builder.append(item);
		}
		return builder.toString();
	}

	/** 括号里的字号小一点。 */
	private static final String	PARENTHESES_PATTERN_STR	= "([(（].*[)）])";
	/**
	 * Compiled on first use by smallCharSizeInSideParentheses and then reused across calls.
	 */
	private static Pattern		parenthesesPattern;

	/**
	 * 括号里的字号小一点。
	 */
	public static CharSequence smallCharSizeInSideParentheses(final String str) {
		if (TextUtils.isEmpty(str)) {
			return str;
		}
		// Full-width parentheses are converted to ASCII ones first, so the returned text differs
		// from the input whenever the input had them.
		final String _s = str.replace('（', '(').replace('）', ')');
		if (StringUtil.parenthesesPattern == null) {
			StringUtil.parenthesesPattern = Pattern.compile(StringUtil.PARENTHESES_PATTERN_STR);
		}
		final Matcher matcher = StringUtil.parenthesesPattern.matcher(_s);
		SpannableStringBuilder builder = null;
		// The greedy .* reaches from the first '(' to the last ')' on the same line, so "A(b)c(d)"
		// gets one 0.8-size span over "(b)c(d)". The builder is created only on a match; without
		// one, the normalized String is returned.
		while (matcher.find()) {
			if (builder == null) {
				builder = new SpannableStringBuilder(_s);
			}
			builder.setSpan(new RelativeSizeSpan(0.8f), matcher.start(1), matcher.end(1), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		return builder != null ? builder : _s;
	}

	/**
	 * 按分隔符分割字符串，保留空字串。
	 * @param str	要分割的字符串。
	 * @param separator	以什么字符分割。
	 * @return	返回一个分割后的数组。如果str是空值，直接返回数组[]{str}；如果分割不出内容来，也返回数组[]{str}。绝不返回null。
	 */
	public static String[] split(final String str, final char separator) {
		return split(str, separator, true);
	}

	/**
	 * 按分隔符分割字符串。
	 * @param str	要分割的字符串。
	 * @param separator	以什么字符分割。
	 * @param flag	如果值为true，保留空字串；如果值为false，去除空字串。
	 * @return	返回一个分割后的数组。如果str是空值，直接返回数组[]{str}；如果分割不出内容来，也返回数组[]{str}。绝不返回null。
	 */
	public static String[] split(final String str, final char separator, final boolean flag) {
		// Null or empty input is wrapped as a one-element array rather than returning null.
		if (TextUtils.isEmpty(str)) {
			return new String[] { str };
		}
		final int size = str.length();
		List<String> list = null;
		int posi = 0, off = 0;
		// Each separator closes the piece before it, and an empty piece is kept only when flag is
		// true. For example, "a,,b" gives ["a", "", "b"] with flag true and ["a", "b"] with flag
		// false.
		while (posi < size && (off = str.indexOf(separator, posi)) >= 0) {
			if (off > posi || flag) {
				if (list == null) {
					list = new ArrayList<String>(5);
				}
				list.add(str.substring(posi, off));
			}
			posi = off + 1;
		}
		// The text after the last separator is added only if a piece was already split off and
		// that text is non-empty, so a trailing separator adds no empty piece: "a," gives ["a"].
		// When no piece is produced, as with no separator or "," with flag false, the original
		// string comes back in a one-element array.
		if (posi != 0 && posi < size && list != null) {
			list.add(str.substring(posi));
		}
		return list == null ? new String[] { str } : list.toArray(new String[list.size()]);
	}

	public static String getStringFromCash(final long cashInLong) {
		final DecimalFormat format = new DecimalFormat("0.00");
		// Treats the long as cents and always prints two decimals: 12345 gives "123.45" and 5
		// gives "0.05".
		return format.format(cashInLong / 100d);
	}

	public static long getCashFromString(final String cashInString) {
		if (TextUtils.isEmpty(cashInString)) {
			return 0;
		}
		try {
			final double cashInDouble = Double.parseDouble(cashInString);
			// Inverse of getStringFromCash: "12.3" gives 1230 cents, and Math.round picks the
			// nearest cent. Empty or unparsable input gives 0.
			final long cashInLong = Math.round(cashInDouble * 100);
			return cashInLong;
		} catch (final NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 提取银行卡的尾号，只显示最后4位。
	 * 
	 * @param bankNumber	卡号。
	 * @return	不是null的情况下，返回一个不为空的字符串。
	 */
	public static String tailBankNumber(final String bankNumber) {
		if (TextUtils.isEmpty(bankNumber)) {
			return null;
		}
		// Strings of four characters or fewer are returned whole, and longer ones keep only the
		// last four, e.g. "6222001234" gives "1234".
		final int dist = 4, length = bankNumber.length();

		if (length > dist) {
			return bankNumber.substring(length - dist);
		}

		return bankNumber;
	}

	/**
	 * 格式手机号，行中间使用（*）
	 */
	public static String formatMobile(final String mobile) {
		if (TextUtils.isEmpty(mobile)) {
			return null;
		}

		// Spaces are removed before masking, so the indices count digits only: "123 4567 8901"
		// becomes "123****8901". A string shorter than 4 characters is left unmasked.
		final String _mobile = mobile.replaceAll(" ", "");

		final StringBuilder sb = new StringBuilder();
		for (int index = 0; index < _mobile.length(); ++index) {
			if (index >= 3 && index <= 6) {
				sb.append('*');
			} else {
				sb.append(_mobile.charAt(index));
			}
		}

		return sb.toString();
	}

	/**
	 * 检查是不是数字 1/2/3...
	 */
	public static boolean isNumeric(final CharSequence str) {
		if (TextUtils.isEmpty(str)) {
			return false;
		}
		// Character.isDigit accepts Unicode digits from any script, not only '0' to '9'.
		for (final char c : str.toString().toCharArray()) {
			if (!Character.isDigit(c)) {
				return false;
			}
		}
		return true;
	}
	
	
	/**
	 * 判断是否是字母。
	 */
	public static boolean isLetter(final CharSequence str) {
		// Matches only when every character is an ASCII letter; the pattern is compiled on each
		// call.
		Pattern pattern = Pattern.compile("^[a-zA-Z]+$");
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

	/**
	 * 是否包含中文字符。
	 */
	public static boolean isContainChineseChar(final CharSequence str) {
		// find() returns true on the first match anywhere in the text, unlike isLetter, which
		// needs the whole text to match.
		Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]");
		Matcher matcher = pattern.matcher(str);
		return matcher.find();
	}
	
	
	public static String toHexString(final long num, final int minLength) {
		StringBuilder builder = new StringBuilder();
		builder.append(Long.toHexString(num));
		// Pads with leading zeros up to minLength and never truncates: (255, 4) gives "00ff".
		// Negative numbers give the 16-digit two's complement form from Long.toHexString.
		while (builder.length() < minLength) {
			builder.replace(0, 0, "0");
		}
		return builder.toString();
	}

	/**
	 * 将类型字符串转换为int类型
	 */
	public static int parseInt(final String intStr) {
		int i = 0;
		if (!TextUtils.isEmpty(intStr)) {
			try {
				// Null, empty or unparsable text gives 0, and a parse failure is logged through
				// LogUtil rather than thrown, so this 0 cannot be told apart from a real "0".
				i = Integer.parseInt(intStr);
			} catch (final NumberFormatException e) {
				LogUtil.exception(e);
			}
		}
		return i;
	}

	/**
	 * 将返回String转化为Double类型
	 */
	public static double parseDouble(final String doubleStr) {
		double f = 0;
		if (!TextUtils.isEmpty(doubleStr)) {
			try {
				// Same fallback as parseInt: 0 for null, empty or unparsable input, with parse
				// errors logged.
				f = Double.parseDouble(doubleStr);
			} catch (final NumberFormatException e) {
				LogUtil.exception(e);
			}
		}
		return f;
	}
}
