/*
 * Collects stateless static helpers for app strings. Many of them treat null, blank and the
 * literal text "null" alike through isEmpty and trimNull. It includes date-time string slicing,
 * HTML and XML escaping, whole-string regex validators and BigDecimal rounding under several
 * modes. Parsers fall back to -1 or 0 instead of throwing. The coin and amount formatters build on
 * stringToDouble, getBit and parseNumberNormalString, and the builders return two-part
 * SpannableStringBuilder labels coloured by range.
 */
package com.velriro.telegram.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.h.android.utils.HLog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * Millisecond units: MINUTE is 60,000, HOUR is 3,600,000 and DAY is 86,400,000.
     */
    private static final long SECONT = 1000;
    private static final long MINUTE = SECONT * 60;
    private static final long HOUR = MINUTE * 60;
    private static final long DAY = HOUR * 24;

    public static boolean isEmpty(String value) {
        // The literal "null" in any case counts as empty, so " NULL " returns true, as do null and
        // whitespace-only strings.
        if (value == null || value.trim().length() == 0 || "null".equalsIgnoreCase(value.trim())) {
            return true;
        }
        return false;
    }

    /**
     * Returns "" for null or "null" text, and the trimmed value otherwise.
     */
    public static String trimNull(String value) {
        if (value == null || "null".equalsIgnoreCase(value.trim())) {
            value = "";
        } else {
            value = value.trim();
        }
        return value;
    }

    public static String trimNull(Object value1) {
        // String.valueOf turns a null object into "null", which the following check maps to "".
        String value = String.valueOf(value1);
        if (value == null || "null".equalsIgnoreCase(value.trim())) {
            value = "";
        } else {
            value = value.trim();
        }
        return value;
    }

    public static String nullToValue(String value, String dev) {
        // The default dev is returned as given, untrimmed. A whitespace-only value yields ""
        // rather than dev.
        if (value == null || "null".equalsIgnoreCase(value.trim())) {
            value = dev;
        } else {
            value = value.trim();
        }
        return value;
    }

    public static String transfDblQuot(String value) {
        return value.replaceAll("'", "\"");
    }

    public static String conv2YyyyMmDdWithSep(String dataTime) {
        if (isEmpty(dataTime)) {
            return "";
        }
        // Keeps the text before the first space, or the whole string if it has no space.
        return dataTime.split(" ")[0];
    }

    public static String conv2HhMmSsWithSep(String dataTime) {
        if (isEmpty(dataTime)) {
            return "";
        }
        // Takes the part after the first space and cuts it at the first dot. Input without a space
        // throws ArrayIndexOutOfBoundsException.
        return dataTime.split(" ")[1].split("\\.")[0];
    }

    public static String conv2YyyyMmWithSep(String dataTime) {
        if (isEmpty(dataTime)) {
            return "";
        }
        // The part before the first space must have at least 7 characters, or substring throws.
        return dataTime.split(" ")[0].substring(0, 7);
    }

    public static String conv2DateTime(String dataTime) {
        if (isEmpty(dataTime)) {
            return "";
        }
        // Drops everything from the first dot onward.
        return dataTime.split("\\.")[0];
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /**
     * Replaces straight quotes with typographic quotes.
     */
    public static String castQujiao(String value) {
        if (isEmpty(value)) {
            return "";
        }
        // Single quotes and double quotes are each replaced by their opening typographic form,
        // then the result is trimmed.
        value = value.replaceAll("'", "\u2018").replaceAll("\"", "\u201c");
        return trimNull(value);
    }


    public static String toHtmlEncode(String content) {
        if (isEmpty(content)) {
            return "";
        }
        // "&" is escaped first so the entities added by later lines are not escaped a second time.
        content = content.replaceAll("&", "&amp;");
        content = content.replaceAll("<", "&lt;");
        content = content.replaceAll(">", "&gt;");
        content = content.replaceAll("'", "&apos;");
        content = content.replaceAll("\"", "&quot;");
        // Only "\r\n" pairs become line breaks with four non-breaking spaces. A lone "\n" is left
        // as it is.
        content = content.replaceAll("\r\n", "<br><br>&nbsp;&nbsp;&nbsp;&nbsp;");
        return content;
    }


    public static String toXmlEncode(String content) {
        if (isEmpty(content)) {
            return "";
        }
        content = content.replaceAll("&", "&amp;");
        content = content.replaceAll("<", "&lt;");
        content = content.replaceAll(">", "&gt;");
        content = content.replaceAll("'", "&apos;");
        content = content.replaceAll("\"", "&quot;");
        return content;
    }

    /**
     * Prepends zeros until the target length is reached, for example (7, 3) gives "007". If the
     * number is already longer, it is returned unchanged.
     */
    public static String addLeftZero(int number, int length) throws Exception {

        String numberStr = String.valueOf(number);
        int currentLength = numberStr.length();
        int appendLength = length - currentLength;
        for (int i = 0; i < appendLength; i++) {

            numberStr = "0" + numberStr;
        }
        return numberStr;

    }

    /**
     * Removes trailing zeros (and a then trailing dot).
     */
    public static String trimRightZero(String string) throws Exception {
        if (isEmpty(string)) {
            return "";
        }

        if (!string.contains(".")) {
            return string;
        }
        // The regex strips a run of trailing zeros together with a dot directly before it: "1.500"
        // gives "1.5", "10.0" gives "10". Strings without a dot return early, so "100" keeps its
        // zeros.
        return string.replaceAll("\\.{0,1}[0]+$", "");
    }

    public final static String toUpperForFirstChar(String string) {
        if (isEmpty(string)) {
            return "";
        }

        // Only the first character changes case. The literal "null" gives "".
        return string.substring(0, 1).toUpperCase() + string.substring(1);
    }

    public final static String cast2Gbk(String string, String inputCharsetName) {
        if (isEmpty(string)) {
            return "";
        }
        try {
            // Re-reads the bytes of inputCharsetName as GBK. An unknown charset or a decoding
            // error returns "".
            return new String(string.getBytes(inputCharsetName), "GBK");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public final static String cast2UTF8(String string, String inputCharsetName) {
        if (isEmpty(string)) {
            return "";
        }
        try {
            return new String(string.getBytes(inputCharsetName), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Concatenates with no separator. Null elements are appended as "null".
     */
    public static String switchToString(String strs[]) {
        StringBuilder sBuilder = new StringBuilder();
        if (strs == null || strs.length == 0)
            return "";
        for (String string : strs) {
            sBuilder.append(string);
        }
        return sBuilder.toString();
    }

    public final static boolean isCid(String str) {
        String pattern = "^([0-9]{15})|([0-9]{17}[0-9X])$";
        // Pattern.matches requires the whole input to match.
        return Pattern.matches(pattern, str);
    }


    public final static boolean isVehicleNo(String str) {
        String pattern = "^(([\u0391-\uFFE5]{1})|([Ww]{1}[Jj]{1}))[0-9A-Za-z\u0391-\uFFE5]{5,30}$";
        return Pattern.matches(pattern, str);
    }

    public final static boolean isMobileNo(String str) {
        // Accepts exactly 11 digits: "1", then one of 3 to 9, then nine more digits.
        String pattern = "^1[3-9][\\d]{9}$";
        return Pattern.matches(pattern, str);
    }

    public final static boolean isTelNo(String str) {
        // Accepts 10 to 12 digits as prefix plus number, or 7 to 8 digits alone.
        String pattern = "(^[0-9]{3,4}[0-9]{7,8}$)|(^[0-9]{7,8}$)";
        return Pattern.matches(pattern, str);
    }

    public static void main(String args[]) {
        System.out.println(isVehicleNo("26"));
    }

    public static boolean isEmail(String str) {
        String regex = "^\\w+@\\w+\\.(com\\.cn|com|cn)$";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(str).find();

    }

    public static String parseNumberNormalDownString(String s, int newSize) {
        // Each parseNumberNormal*String variant rounds to newSize places with a different mode.
        // For "1.235" at scale 2: DOWN gives 1.23, HALF_DOWN 1.23, HALF_UP 1.24, UP 1.24.
        // Malformed text throws NumberFormatException.
        BigDecimal bd = new BigDecimal(s);
        bd = bd.setScale(newSize, BigDecimal.ROUND_DOWN);
        return bd.toPlainString();
    }

    public static String parseNumberNormalHalfDownString(String s, int newSize) {
        BigDecimal bd = new BigDecimal(s);
        bd = bd.setScale(newSize, BigDecimal.ROUND_HALF_DOWN);
        return bd.toPlainString();
    }

    public static String parseNumberNormalHalfUpString(String s, int newSize) {
        BigDecimal bd = new BigDecimal(s);
        bd = bd.setScale(newSize, BigDecimal.ROUND_HALF_UP);
        return bd.toPlainString();
    }

    public static String parseNumberNormalByString(String s, int newSize) {
        BigDecimal bd = new BigDecimal(s);
        bd = bd.setScale(newSize, BigDecimal.ROUND_UP);
        return bd.toPlainString();
    }

    public static String parseNumberNormalString(String s, int newSize) {
        // Goes through stringToDouble, so empty or bad text becomes 0, which gives "0.00" at scale
        // 2.
        return parseNumberNormalString(Double.valueOf(stringToDouble(s)), newSize);
    }

    public static String parseNumberNormalString(Double number, int newSize) {
        // BigDecimal.valueOf uses the double's shortest decimal form. ROUND_UP then moves away
        // from zero, so 0.101 at scale 2 gives "0.11".
        BigDecimal bd = BigDecimal.valueOf(number.doubleValue());
        bd = bd.setScale(newSize, BigDecimal.ROUND_UP);
        return bd.toPlainString();
    }

    public static String parseDouble2NormalString(Double number) {
        // Starts from the exact binary value of the double and rounds away from zero to two
        // places.
        BigDecimal bd = new BigDecimal(number.doubleValue());
        bd = bd.setScale(2, BigDecimal.ROUND_UP);
        return bd.toPlainString();
    }

    /**
     * Formats an amount with no, one or two decimal places as needed.
     */
    public  static String moneyFomat(double money) {
        int moneyInt = (int) (money);
        // A value within 1e-6 of an integer prints without decimals (3.0 gives "3"). Otherwise one
        // decimal is used when ten times the value is whole (3.5 gives "3.5"), else two (3.25
        // gives "3.25").
        if (Math.abs(money - moneyInt) < 0.000001) {
            return moneyInt + "";
        } else {
            double money10 = money * 10;
            int moneyInt2 = (int) (money10);
            if (Math.abs(money10 - moneyInt2) < 0.000001) {
                return new DecimalFormat("#0.0").format(money);
            } else {
                return new DecimalFormat("#0.00").format(money);
            }
        }
    }

    /**
     * Returns -1 when the string is not an int.
     */
    public static int stringToInt(String s) {
        int a;
        try {
            // null and out-of-range text also end in the -1 fallback, because parseInt throws for
            // them.
            a = Integer.parseInt(s);
        } catch (Exception e) {
            Log.e("StringUtil", e.toString());
            a = -1;
        }
        return a;
    }

    public static long stringToLong(String s) {
        long a;
        try {
            // Failure yields 0, so "0" and unparsable text cannot be told apart.
            a = Long.parseLong(s);
        } catch (Exception e) {
            Log.e("StringUtil", e.toString());
            a = 0;
        }
        return a;
    }

    public static double stringToDouble(String s) {
        double a;
        try {
            // null or empty input returns 0 without an exception being thrown. Other bad text is
            // caught and also gives 0.
            if (TextUtils.isEmpty(s)) {
                a = 0d;
            } else {
                a = Double.parseDouble(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
            a = 0d;
        }
        return a;
    }

    public static String trimWhiteSpace(String arg) {
        if (arg == null || "".equals(arg))
            return arg;
        // Removes only space characters. Tabs and newlines stay.
        return arg.replaceAll(" ", "");
    }

    public static String[] stringToList(String arg, String regex) {
        // Returns null, not an empty array, for null or "" input. regex is a regular expression,
        // so "." must be escaped by the caller.
        if (arg == null || "".equals(arg))
            return null;
        return arg.split(regex);
    }

    /**
     * Formats a number without scientific notation.
     */
    public static String formatNonScience(Double a) {
        if (a == null)
            return "";
        // The "0" pattern rounds to a whole number with DecimalFormat's default half-even mode:
        // 1.23E10 gives "12300000000", and 2.5 gives "2".
        DecimalFormat format = new DecimalFormat("0");
        String orderCount = format.format(a);
        return orderCount;
    }

    /**
     * For values below 0.01, counts the zeros right after the dot plus two.
     */
    public static int getBitCount(String arg) {
        int num = 0;
        if (arg != null && !"".equals(arg)) {
            double d = StringUtil.stringToDouble(arg);
            // "0.0005" has three zeros after the dot, giving 5. "0.5" is not below 0.01, giving 0.
            // A value without a dot stays 0.
            if (d < 0.01) {
                if (arg.contains(".")) {
                    int post = arg.indexOf(".") + 1;
                    while (post < arg.length() && arg.charAt(post) == '0') {
                        num++;
                        post++;
                    }
                    num = num + 2;
                }
            }

        }
        return num;
    }

    /* Shortens an address to its first and last characters */
    public static String getShortBlockAddress(String hash, int size) {
        if (TextUtils.isEmpty(hash)) {
            return hash;
        }
        // For "abcdefghij" with size 3, the result is "abc...hij". Strings shorter than twice size
        // are returned whole.
        if (hash.length() < size * 2) {
            return hash;
        }
        hash = hash.substring(0, size) + "..." + hash.substring(hash.length() - size);
        return hash;
    }


    /* Number of digits after the dot */
    public static int getDotCount(String arg) {
        int num = 0;
        if (TextUtils.isEmpty(arg)) {
            return 0;
        }
        if (!arg.contains(".")) {
            return 0;
        }
        int post = arg.indexOf(".") + 1;
        // Counts every character after the first dot: "12.345" gives 3, and "12." gives 0.
        num = arg.length() - post;
        return num;
    }

    public static String formatTwo(double value) {
        // Rounds half-up to two places. The decimal separator follows the default locale.
        return String.format("%.2f", value)
                .toString();
    }

    /**
     * null or "" is returned as given, and zero becomes "0.00001". Otherwise a value with more
     * decimals than bits is rounded up through parseNumberNormalString, so "1.23456" with 2 gives
     * "1.24". Values with at most bits decimals are returned unchanged. Every result is logged.
     */
    public static String stringToUpForBit(String str1, int bits) {
        HLog.INSTANCE.e("bits", "str1=" + str1);
        if (str1 == null || "".equals(str1)) {
            HLog.INSTANCE.e("bits", "str2=" + str1);
            return str1;
        }
        if (stringToDouble(str1) == 0) {
            HLog.INSTANCE.e("bits", "str2=" + "0.00001");

            return "0.00001";
        }
        if (stringToDouble(str1) > 0.00001) {
            if (getBit(str1) > bits)
            {
                String str2 = parseNumberNormalString(str1, bits);
                HLog.INSTANCE.e("bits", "str2=" + str2);

                return str2;
            } else if (getBit(str1) < bits) {
                HLog.INSTANCE.e("bits", "str2=" + str1);

                return str1;
            }
        } else {
            if (getBit(str1) > bits)
            {
                HLog.INSTANCE.e("bits", "str2=" + parseNumberNormalString(str1, bits));

                return parseNumberNormalString(str1, bits);

            } else {

                HLog.INSTANCE.e("bits", "str2=" + str1);

                return str1;
            }
        }
        HLog.INSTANCE.e("bits", "str2=" + str1);

        return str1;

    }

    /**
     * "3.140" gives 3, and text without a dot gives 0. A null argument throws.
     */
    public static int getBit(String str1) {
        if (str1.contains(".")) {
            int index = str1.indexOf(".");
            return str1.length() - index - 1;
        }
        return 0;
    }

    /* Coin amount truncated to 8 decimals without trailing zeros */
    public static String formatCoinNumber(String arg) {
        try {
            double d = Double.parseDouble(arg);
            // Any zero, such as "0.000", returns "0" before BigDecimal formatting.
            if (d == 0) {
                return "0";
            }
            BigDecimal bd = new BigDecimal(arg);
            // Truncates to 8 places and then strips zeros: "1.123456789" gives "1.12345678", and
            // "1.50" gives "1.5". Unparsable input is logged and returned unchanged.
            bd = bd.setScale(8, BigDecimal.ROUND_DOWN);
            String str = bd.stripTrailingZeros().toPlainString();
            return str;
        } catch (Exception e) {
            HLog.INSTANCE.e("formatCoinNumber", e.getMessage());
        }
        return arg;
    }



    public static String getDynamicCount(int dynamicCount) {
        if (dynamicCount == 0) {
            return "";
        }
        StringBuffer number = new StringBuffer();
        // Values from 9999 upward are divided by 10000 and formatted with two decimals plus a
        // suffix character. For example, 12345 gives "1.23" with the suffix. Zero returns "".
        if (dynamicCount < 9999) {
            number.append(dynamicCount);
        } else {
            number.append(new DecimalFormat("#.00").format(dynamicCount / 10000D));
            number.append("\u4e07");
        }
        return number.toString();
    }

    public static SpannableStringBuilder getTradeText(String payName, String payType) {
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(payName);
        // The first colour spans payName. The second starts at payName.length() and covers
        // payType, so the two ranges never overlap.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#a4a4a4")), 0,
                style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.append(payType);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#282828")), payName.length(),
                style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    /**
     * Removes trailing whitespace.
     */
    public static CharSequence trimTrailingWhitespace(final CharSequence str) {
        if (str == null) {
            return "";
        }

        // Walks back from the last character to the last non-whitespace one. An all-whitespace or
        // empty input gives an empty sequence, and null gives "".
        final int strLen = str.length();
        int endIndex = strLen - 1;
        while (true) {
            if (endIndex >= 0) {
                if (!Character.isWhitespace(str.charAt(endIndex))) {
                    break;
                }
                endIndex--;
            } else {
                break;
            }
        }
        endIndex++;
        return str.subSequence(0, endIndex);
    }

    public static SpannableStringBuilder getBadgePrice(String payName, String payType) {
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(payName);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#a4a4a4")), 0,
                style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.append(payType);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#2c8dff")), payName.length(),
                style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    public static final SpannableStringBuilder getBadgeLevel(String payName, String payType) {

        // An empty payType returns null instead of a builder, so callers must handle null.
        if (!TextUtils.isEmpty(payType)) {
            SpannableStringBuilder style = new SpannableStringBuilder();
            style.append(payName);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#282828")), 0,
                    style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.append(payType);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#fcb248")), payName.length(),
                    style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return style;
        }
        return null;
    }

    /**
     * Converts full-width characters to their half-width forms.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Character 12288 becomes 32. Characters from 65281 to 65374 are shifted down by
            // 65248, so 65313 becomes 65. All other characters are kept.
            if (c[i] == 12288) {
                c[i] = (char) 32;

            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);

            }
        }
        return new String(c);
    }


    public static String getDecimalFormat(String price, int precision) {
        // A negative precision is treated as 1. A precision of 0 drops the decimal part entirely.
        if (precision < 0) {
            precision = 1;
        }
        String pointFormat = "";
        for (int i = 0; i < precision; i++) {
            pointFormat += "0";
        }

        BigDecimal priceBigDecimal = new BigDecimal(Double.parseDouble(price));
        DecimalFormat df = new DecimalFormat(precision > 0 ? "#,###." + pointFormat : "#,###");

        // With precision 2, "1234.5" gives "1,234.50". Grouping and separators follow the default
        // locale.
        String result = df.format(Double.parseDouble(priceBigDecimal.toPlainString()));
        // The "#,###." pattern prints fractions below one without a leading digit, so ".5" is
        // patched to "0.5".
        if (result.startsWith(".")) {
            result = "0" + result;
        }
        return result;
    }

    public static int getGroupID(long userID) {
        if (userID != 0) {
            // Splits the long into its low 32 bits (id_n) and high 32 bits (id_p). For (1L << 32)
            // | 5, the high part is 1, giving 5. For -5, the low part is negative, giving 5. Every
            // other case returns 0.
            int id_n = (int) userID;
            int id_p = (int) (userID >> 32);
            if (id_n != 0) {
                if (id_p == 1) {
                    return id_n;
                } else if (id_n < 0) {
                    return -id_n;
                }
            }
        }
        return 0;
    }
}
