/*
 * Static string helpers for joining, truncating and cleaning text, shortening large numbers,
 * checking emails, splitting quoted arguments and filling templates from Android resources.
 * getString and getPluralString turn MNString arguments into text with the given Context, then
 * hand the raw resource text to formatTemplate. formatTemplate replaces {key} placeholders with
 * positional arguments and with values read from AppConfig, the current and intermediate Network
 * and the current User. Both of its return paths pass the result through HtmlUtil.convertMetaHtml.
 * The class keeps no mutable state; its constants and precompiled patterns are shared by the
 * methods.
 */
package com.syrino.android.models.utils;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;
import androidx.core.util.PatternsCompat;

import com.syrino.android.app.managers.AppConfig;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.data.models.User;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class StringUtil
{
    public static final String                 NULL               = "null";
    public static final String                 EMPTY              = StringUtils.EMPTY;
    public static final String                 SPACE              = StringUtils.SPACE;
    public static final String                 DASH               = "-";
    public static final String                 COLON              = ":";
    public static final String                 SLASH              = "/";
    public static final String                 PLUS               = "+";
    public static final String                 COMMA              = ",";
    public static final String                 CIRCLE_BULLET      = "\u2022";
    public static final String                 QUESTION_MARK      = "?";
    public static final String                 POUND_SYMBOL       = "#";
    public static final String                 AT_SYMBOL          = "@";
    public static final String                 QUOTE              = "\"";
    public static final String                 DOT                = ".";
    public static final String                 AMPERSAND          = "&";
    public static final String                 NEW_LINE           = "\n";
    /**
     * Matches one whitespace character; \s already covers the newline, so the class holds a single
     * character test.
     */
    public static final Pattern                wordBreakPattern   = Pattern.compile("[\\s\\n]");
    /**
     * Matches a brace-wrapped key of word characters and dots, such as {0} or {network.name};
     * formatTemplate uses it only to decide whether any replacement work is needed.
     */
    public static final Pattern                placeholderPattern = Pattern.compile("\\{[\\w.]+\\}");
    /**
     * Values below this are printed as they are; minifyNumber also uses it as the step between the
     * K, M and B suffixes.
     */
    public static final int                    MAX_NUMBER_WITHOUT_MINIFY = 1000;
    public static final int                    MAX_EMAIL_LENGTH          = 254;

    public static String addNewlines(String... strings)
    {
        // Joins with a bare "\n" separator; for example ("a", "b") gives "a\nb" with no trailing
        // newline.
        return combineStrings("\n", strings);
    }

    /**
     * Lower-cases the whole value and capitalises its first character.
     * <p>
     * Safe - returns an empty String for null or blank input.
     *
     * @param value String value
     *
     * @return The lower-cased value with its first letter capitalised, or "" if the value is blank.
     */
    public static String capFirstLetter(String value)
    {
        // Blank covers null, empty and whitespace-only input, so " " also gives "".
        if (StringUtils.isBlank(value))
        {
            return StringUtil.EMPTY;
        }
        // Lower-casing comes first so only the first character ends up upper case; a leading space
        // stays as it is, so " aBC" gives " abc".
        StringBuilder sb = new StringBuilder(value.toLowerCase());
        sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
        return sb.toString();
    }

    public static String combineStrings(String delimiter, String... values)
    {
        // Each value is written with the delimiter in front of it, then the one leading delimiter
        // is cut off; ("-", "a", "b") builds "-a-b" and returns "a-b".
        StringBuilder strings = new StringBuilder();
        delimiter = delimiter == null ? "" : delimiter;
        for (String value : values)
        {
            strings.append(delimiter + value);
        }

        // The check skips the cut when nothing was appended; with no values the result is "".
        if (strings.length() > 0)
        {
            strings.delete(0, delimiter.length());
        }

        return strings.toString();
    }

    public static boolean isValidEmailAddress(String s)
    {
        // matches() tests the whole string against the pattern, so an address with text around it
        // is rejected.
        return PatternsCompat.EMAIL_ADDRESS.matcher(s).matches();
    }

    public static String minifySpaces(String strings)
    {
        // Break markup and newlines become spaces first, so the last step can fold them together
        // with nearby spaces; any run of two or more whitespace characters becomes one space,
        // while a single tab is left unchanged.
        return strings
                .replace(HtmlUtil.getBreaks(1), SPACE)
                .replace(NEW_LINE, SPACE)
                .replaceAll("[\\s]{2,}", SPACE);
    }

    public static String replaceNewlines(String input, String replacement)
    {
        // The "\r\n" alternative is tried first, so a Windows line ending gives one replacement
        // rather than two. Blank input, including whitespace-only input, returns "".
        return (StringUtils.isBlank(input)) ? "" : input.replaceAll("(\r\n|\n)", replacement);
    }

    public static String removeNewlines(String input)
    {
        return replaceNewlines(input, "");
    }

    public static String minifyNumber(int number)
    {
        return minifyNumber(number, null);
    }

    public static String minifyNumber(int number, @Nullable RoundingMode roundingMode)
    {
        // Negative numbers are also below the limit and come back unchanged.
        if (number < MAX_NUMBER_WITHOUT_MINIFY) { return String.valueOf(number); }
        double  value  = (double) number;
        // The exponent is the number of whole thousands steps: 1500 gives log(1500)/log(1000) ≈
        // 1.06, so exp 1 and suffix 'K'; 2,500,000 gives exp 2 and 'M'.
        int     exp    = (int) (Math.log(value) / Math.log(MAX_NUMBER_WITHOUT_MINIFY));
        // An int tops out near 2.1 billion, so exp never goes past 3 and the index into the three
        // suffixes stays in range.
        char    suffix = "KMB".charAt(exp - 1);

        // The pattern keeps at most one decimal and drops a trailing zero, so 1500 prints "1.5K"
        // and 2000 prints "2K"; without a rounding mode, DecimalFormat uses HALF_EVEN.
        DecimalFormat f = new DecimalFormat("#.#");
        if (roundingMode != null)
        {
            f.setRoundingMode(roundingMode);
        }

        return String.format("%s%c", f.format(value / Math.pow(MAX_NUMBER_WITHOUT_MINIFY, exp)), suffix);
    }

    public static Matcher getHashtagsMatcher(CharSequence value)
    {
        // The pattern is compiled again on each call from the current AppConfig value.
        Pattern hashtagPattern = Pattern.compile(AppConfig.getHashtagRegex());
        return hashtagPattern.matcher(value);
    }

    public static CharSequence truncateTextWithEllipsis(CharSequence value, int maxLength)
    {
        // One character is kept back for the ellipsis, so the result is exactly maxLength long;
        // "abcdef" with 4 gives "abc…", and text no longer than maxLength is returned as it is.
        return (value.length() > maxLength) ? value.subSequence(0, maxLength - 1) + "\u2026" : value;
    }

    public static String truncateTextWithEllipsis(String value, int maxLength)
    {
        return truncateTextWithEllipsis((CharSequence) value, maxLength).toString();
    }

    public static String getString(@StringRes int resId, Context context)
    {
        // With no arguments, only the global app, network and user keys can fill placeholders.
        String raw = context.getString(resId);
        return formatTemplate(raw, context);
    }

    public static String getString(Context context, @StringRes int resId, Object... args)
    {
        // MNString arguments are turned into text here with the caller's Context; other arguments
        // pass through and are later printed with toString.
        Object[] formattedNonMNStrings = new Object[args.length];
        for (int i = 0; i < args.length; i++)
        {
            Object arg = args[i];

            if (arg instanceof MNString)
            {
                formattedNonMNStrings[i] = ((MNString) arg).get(context);
            }
            else
            {
                formattedNonMNStrings[i] = arg;
            }
        }

        String raw = context.getString(resId);
        return formatTemplate(raw, context, formattedNonMNStrings);
    }

    public static String getPluralString(Context context, @PluralsRes int resId, int quantity, Object... args)
    {
        // Same argument handling as getString; only the raw text differs, since it comes from the
        // plural resource chosen by quantity.
        Object[] formattedNonMNStrings = new Object[args.length];
        for (int i = 0; i < args.length; i++)
        {
            Object arg = args[i];

            if (arg instanceof MNString)
            {
                formattedNonMNStrings[i] = ((MNString) arg).get(context);
            }
            else
            {
                formattedNonMNStrings[i] = arg;
            }
        }

        String raw = context.getResources().getQuantityString(resId, quantity);
        return formatTemplate(raw, context, formattedNonMNStrings);
    }

    public static String getNonNullString(@Nullable String s)
    {
        return (s == null) ? "" : s;
    }

    public static String toStringOrNullText(@Nullable Object obj)
    {
        return (obj == null) ? NULL : obj.toString();
    }

    public static String removeJunk(String text)
    {
        // U+FFFC is the object replacement character that marks an embedded object in text; it is
        // removed before trimming, so whitespace next to it at the ends also goes.
        return text.replace("\uFFFC", "").trim();
    }

    /**
     * Format templated strings with objects. Templates are specified with a curly
     * brace and object index: {i}, where i is a zero-indexed integer corresponding to the
     * object position in parameter list. ie: {0}, {1}, etc.
     */
    public static String formatNumberedTemplate(String template, Object... args)
    {
        // With no arguments the template comes back untouched, placeholders included.
        if (args == null || args.length == 0)
        {
            return template;
        }

        int index = 0;
        for (Object object : args)
        {
            String replacement = object.toString();
            // Every occurrence of each index is replaced; "{0} of {1}" with (3, 10) gives "3 of
            // 10".
            template = template.replace("{" + index + "}", replacement);
            index++;
        }

        return template;
    }

    public static String formatTemplate(String template, Context context, Object... args)
    {
        // A single find is enough to skip building the replacement map; a template without any
        // {key} still goes through convertMetaHtml.
        Matcher matcher = placeholderPattern.matcher(template);
        if (!matcher.find())
        {
            return HtmlUtil.convertMetaHtml(template);
        }

        Map<String, Object> replacements = new HashMap<>();

        // Positional arguments are addressed by their index, e.g. {0}, {1}
        if (args != null)
        {
            for (int i = 0; i < args.length; i++)
            {
                // Keys are the plain index strings "0", "1" and so on, so {0} and {network.name}
                // are looked up the same way below.
                replacements.put(Integer.toString(i), (Object) args[i]);
            }
        }

        // Network and app variables should be accessible for all formatted strings
        replacements.put("app.help_link", AppConfig.getHelpPageLink());
        replacements.put("app.sub_help_link", AppConfig.getSubscriptionHelpPageLink());

        Network network = Network.current();
        replacements.put("network.name", network.getName());
        replacements.put("network.link", network.getNetworkLink());
        replacements.put("network.purpose", network.getPurpose());
        replacements.put("network.sso_name", network.getSSOName());

        Network intermediate = Network.intermediate();
        replacements.put("intermediate.name", intermediate.getName());
        replacements.put("intermediate.link", intermediate.getNetworkLink());
        replacements.put("intermediate.purpose", intermediate.getPurpose());
        replacements.put("intermediate.sso_name", intermediate.getSSOName());

        // This asks Network.intermediate for its fallback variant, published under separate keys.
        Network fallbackNetwork = Network.intermediate(true);
        replacements.put("intermediate.fallback.name", fallbackNetwork.getName());
        replacements.put("intermediate.fallback.link", fallbackNetwork.getNetworkLink());
        replacements.put("intermediate.fallback.purpose", fallbackNetwork.getPurpose());
        replacements.put("intermediate.fallback.sso_name", fallbackNetwork.getSSOName());

        // User-specific variables
        if (User.hasCurrent())
        {
            User user = User.current();
            replacements.put("user.full_name", user.getFullName());
            replacements.put("user.first_name", user.getFirstName());

            // user.location is added only when the user has a location, so otherwise a
            // {user.location} placeholder stays in the text as written.
            if (user.hasLocation())
            {
                replacements.put("user.location", User.current().getLocation());
            }
        }

        for (Map.Entry<String, Object> entry : replacements.entrySet())
        {
            // A null value is skipped, so its placeholder is left literally in the output instead
            // of becoming "null".
            if (entry.getValue() == null)
            {
                continue;
            }

            if (entry.getValue() instanceof MNString)
            {
                MNString mnStringValue = (MNString) entry.getValue();
                // MNString values can reach this point only through the global keys or direct
                // callers, since getString has already converted its arguments.
                template = template.replace(String.format("{%s}", entry.getKey()), mnStringValue.get(context));
            }
            else
            {
                template = template.replace(String.format("{%s}", entry.getKey()), entry.getValue().toString());
            }
        }

        return HtmlUtil.convertMetaHtml(template);
    }

    /**
     * Split a string by spaces. Quoted strings will be considered a single parameter.
     *
     * @return String array with quotations removed
     */
    public static String[] splitQuoteSensitive(String string)
    {
        ArrayList<String> fieldsList = new ArrayList<>();

        // A token is either a run that starts with a non-quote character up to the next
        // whitespace, or a quoted span matched lazily up to the next quote; trailing whitespace is
        // consumed. For a "b c" d this yields a, "b c" and d.
        Pattern          regex   = Pattern.compile("([^\"]\\S*|\".+?\")\\s*");
        java.util.regex.Matcher matcher = regex.matcher(string);

        while (matcher.find())
        {
            // Every double quote in the token is removed, not just the outer ones, so the quoted
            // span becomes b c.
            fieldsList.add(matcher.group(1).replace("\"", ""));
        }

        String[] array = new String[fieldsList.size()];
        return fieldsList.toArray(array);
    }

    public static Boolean isWordBreakCharacter(char c)
    {
        return wordBreakPattern.matcher(Character.toString(c)).find();
    }

    public static boolean isPrintableChar( char c )
    {
        // A character in the Unicode Specials block (U+FFF0 to U+FFFF, which includes U+FFFC and
        // U+FFFD) counts as not printable, as does any ISO control character.
        Character.UnicodeBlock block = Character.UnicodeBlock.of( c );
        return (!Character.isISOControl(c)) &&
                c != '\0' &&
                block != null &&
                block != Character.UnicodeBlock.SPECIALS;
    }

    public static String limitNumber(int number, int limit)
    {
        // Caps the shown value at limit: 120 with limit 99 gives "99", while 50 gives "50".
        return number > limit ? String.valueOf(limit) : String.valueOf(number);
    }

    /*
        NOTE: This will only ensure that at least one of the items is not blank.
     */
    public static boolean isAnyNotBlank(String... items)
    {
        // Returns true as soon as one item is non-blank; an empty argument list gives false.
        return Arrays.stream(items).map(StringUtils::isNotBlank)
                .anyMatch(item -> item.equals(true));
    }
}
