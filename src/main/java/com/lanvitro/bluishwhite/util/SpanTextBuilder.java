/*
 * Static helpers that build display strings. Most return a SpannableStringBuilder with a label
 * followed by a value, where only one side gets a colour or size span. Each span method records
 * the builder length at the boundary and uses it as one end of an exclusive-exclusive span, so
 * text inserted at either edge stays unstyled. The plain String helpers join parts with spaces,
 * dashes or the ideographic space U+3000, mask a phone number or pick a fallback.
 */
package com.lanvitro.bluishwhite.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.helper.AppManager;

public class SpanTextBuilder {

    /**
     * Builds the label, a newline, then the value in the normal size and gray colour; the label
     * keeps the view's style.
     */
    public static SpannableStringBuilder buildTwoLineSpans(Context context, int labelResId, int valueResId) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(context.getString(labelResId))
                .append('\n');
        int startIndex = builder.length();
        String valueText = context.getString(valueResId);
        builder.append(valueText);
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_normal)), startIndex, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_gray)), startIndex, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Same layout as buildTwoLineSpans, but the value arrives as text and is styled blue at the
     * small size.
     */
    public static SpannableStringBuilder buildTitleValueSpans(Context context, int titleResId, String valueText) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(context.getString(titleResId))
                .append('\n');
        int startIndex = builder.length();
        builder.append(valueText);
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_blue)), startIndex, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_small)), startIndex, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * If text does not start with the cny_prefix string, returns the prefix, a space and text,
     * with the extra-large size on the prefix characters only. If it already starts with the
     * prefix, the span covers those leading characters in place. Empty or null text gives an empty
     * builder.
     */
    public static SpannableStringBuilder buildPrefixedSpan(Context context, String text) {
        if (!TextUtils.isEmpty(text)) {
            String prefix = context.getString(R.string.cny_prefix);
            if (!text.startsWith(prefix)) {
                String prefixedText = new StringBuilder().append(prefix)
                        .append(" ")
                        .append(text)
                        .toString();
                SpannableStringBuilder builder = new SpannableStringBuilder(prefixedText);
                builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_extra_large)), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return builder;
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_extra_large)), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;
        }
        return new SpannableStringBuilder("");
    }

    /**
     * Line one is originalPrice (skipped when empty), the option title, an ideographic space and
     * optionValue, all gray at the order-summary size. Line two is the hotel_order_price label and
     * totalPrice in the default style.
     */
    public static SpannableStringBuilder buildOrderSummary(Context context, String originalPrice, int optionTitleResId, String optionValue, String totalPrice) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(originalPrice)) {
            builder.append(originalPrice);
        }
        builder.append(context.getString(optionTitleResId))
                .append('\u3000')
                .append(optionValue);
        // Taken before the newline, so both spans stop at the end of line one.
        int priceEndIndex = builder.length();
        builder.append('\n')
                .append(context.getString(R.string.hotel_order_price))
                .append(totalPrice);
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_gray)), 0, priceEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_order_summary)), 0, priceEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Only the first occurrence is coloured: in "abcabc" with filter "bc" the span covers indices
     * 1 to 3, end exclusive. With no match or an empty input the text is returned unstyled.
     */
    public static SpannableStringBuilder highlightMatch(Context context, String fullText, String filterString) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(fullText);
        if (!TextUtils.isEmpty(fullText) && !TextUtils.isEmpty(filterString) && fullText.contains(filterString)) {
            int startIndex = fullText.indexOf(filterString);
            if (startIndex != -1) {
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_select_yellow)), startIndex, filterString.length() + startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * The result is originalText, a space, separatorText, a space, then highlightedText, and only
     * that last part is coloured.
     */
    public static SpannableStringBuilder appendHighlighted(Context context, String originalText, String separatorText, String highlightedText) {
        SpannableStringBuilder builder = new SpannableStringBuilder(originalText);
        builder.append(" ")
                .append(separatorText)
                .append(" ");
        int startIndex = builder.length();
        builder.append(highlightedText);
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_select_yellow)), startIndex, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;

    }

    /**
     * Joins with "-", so "a", "b", "c" and "d" give "a-b-c-d"; part1 must be non-null for the
     * StringBuilder constructor.
     */
    public static String joinWithDashes(Context context, String part1, String part2, String part3, String part4) {
        StringBuilder builder = new StringBuilder(part1);
        builder.append("-")
                .append(part2)
                .append("-")
                .append(part3)
                .append("-")
                .append(part4);
        return builder.toString();
    }

    /**
     * Keeps the first three and last four characters around "****", so "12345678901" gives
     * "123****8901". Fewer than three characters makes substring throw
     * StringIndexOutOfBoundsException.
     */
    public static String maskPhone(String phone) {
        String prefix = phone.substring(0, 3);
        int maskStart = phone.length() - 4;
        String suffix = phone.substring(maskStart >= 0 ? maskStart : 0);
        return new StringBuilder()
                .append(prefix)
                .append("****")
                .append(suffix)
                .toString();
    }

    /**
     * The test is contains, so a prefix anywhere in text leaves it unchanged; ("Tel:", "123")
     * gives "Tel:123". Empty or null text returns the prefix alone.
     */
    public static String prefixIfMissing(String prefix, String text) {
        if (!TextUtils.isEmpty(text)) {
            if (!text.contains(prefix)) {
                text = new StringBuilder().append(prefix)
                        .append(text)
                        .toString();
            }
        } else {
            text = prefix;
        }
        return text;
    }

    /**
     * With an empty name the result is gender, an ideographic space and age; otherwise the name
     * and a plain space come first.
     */
    public static String joinNameParts(String name, String gender, String age) {
        return TextUtils.isEmpty(name) ? new StringBuilder().append(gender)
                .append('\u3000')
                .append(age)
                .toString() :
                new StringBuilder().append(name)
                .append(' ')
                .append(gender)
                .append("\u3000")
                .append(age)
                .toString();
    }

    /**
     * Lower-cases both strings. It matches when the city name contains the query or when the
     * search key AppManager derives from the lowered name starts with it. An empty city name never
     * matches, and query must be non-null whenever a city name is present.
     */
    public static boolean matchesSearch(AppManager appManager, String cityName, String query) {
        if (!TextUtils.isEmpty(cityName)) {
            cityName = cityName.toLowerCase();
            query = query.toLowerCase();
            if (cityName.indexOf(query) != -1
                    || appManager.toSearchKey(cityName).startsWith(query)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The label keeps the default style and the value is coloured with the primary colour.
     */
    public static SpannableStringBuilder buildLabelValueSpans(Context context, int labelResId, int valueResId) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(context.getString(labelResId));
        int startIndex = builder.length();
        String valueText = context.getString(valueResId);
        builder.append(valueText);
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), startIndex, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
    /**
     * Colours only the label gray; the newline and value after it stay unstyled.
     */
    public static SpannableStringBuilder buildLabelNewlineSpan(Context context, int labelResId, String value) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(context.getString(labelResId));
        int labelEndIndex = builder.length();
        builder.append('\n')
                .append(value);
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_gray)), 0, labelEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static String joinWithSpace(String text1, String text2) {
        return new StringBuilder().append(text1)
                .append(" ")
                .append(text2)
                .toString();
    }

    /**
     * Like buildLabelValueSpans, but the value is passed directly as text.
     */
    public static SpannableStringBuilder buildLabelSpan(Context context, int labelResId, String value) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(context.getString(labelResId));
        int startIndex = builder.length();
        builder.append(value);
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), startIndex, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * An empty prefix is dropped along with its space, so ("", "x") gives "x" and ("a", "x") gives
     * "a x".
     */
    public static String joinOptional(String prefix, String value) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(prefix)) {
            builder.append(prefix)
                    .append(' ');
        }
        builder.append(value);

        return builder.toString();
    }

    /**
     * An empty value leaves only the label and adds no span.
     */
    public static SpannableStringBuilder buildOptionalSpan(Context context, int labelResId, String value) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(context.getString(labelResId));
        if (!TextUtils.isEmpty(value)) {
            int startIndex = builder.length();
            builder.append(value);
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.login_text_dark_gray)), startIndex, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Empty covers both null and "", so (null, "b") and ("", "b") both give "b".
     */
    public static String firstNonEmpty(String primary, String fallback) {
        return TextUtils.isEmpty(primary) ? fallback : primary;
    }
}
