/*
 * Formats money amounts and currency symbols, and works out the app's language tag and Locale from
 * a string resource. formatCurrency turns an amount in subunits into text using the device default
 * locale's number style with the resolved currency, falling back to the effective locale's
 * currency when the code is not recognised. The no-argument language methods resolve through a
 * context from TechDebt.getContext().
 */
package com.syrino.android.models.utils;

import android.content.Context;

import com.syrino.android.R;
import com.syrino.android.TechDebt;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.extensions.ContextKt;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class LocaleUtil
{
    public static final String DEFAULT_LANGUAGE_IETF = "en-US";
    /**
     * Subunits per main unit for a divisor of 100, which gives two decimal places in
     * formatCurrency.
     */
    public static final int DEFAULT_SUBUNIT = 100;

    public static MNString formatCurrency(String countryCode, int cents, boolean formatCurrency, boolean includeCode, int subunitDivisor)
    {
        Currency currency;

        try
        {
            currency = Currency.getInstance(countryCode);
        }
        catch(Exception e)
        {
            currency = Currency.getInstance(getEffectiveLocale());
        }

        // Grouping and symbol placement follow the device default locale even though the currency
        // comes from the code; with formatCurrency false no currency symbol is added.
        NumberFormat formatter = formatCurrency
                ? NumberFormat.getCurrencyInstance(Locale.getDefault())
                : NumberFormat.getInstance(Locale.getDefault());

        // Decimal places follow the divisor: 100 gives floor(2.0) = 2, 1000 gives 3 and 1 gives 0;
        // minimum and maximum are both set so trailing zeros are kept.
        int maxFractionDigits = (int) Math.floor(Math.log10(subunitDivisor));
        formatter.setMinimumFractionDigits(maxFractionDigits);
        formatter.setMaximumFractionDigits(maxFractionDigits);
        formatter.setCurrency(currency);

        //send in the exact dollars and sense ;D
        float dollars = (float)cents / subunitDivisor;
        // With cents 12345 and divisor 100 the value is 123.45, printed with two decimals, e.g.
        // "$123.45" for US dollars under a US default locale.
        String formattedCurrency = formatter.format(dollars);

        // When includeCode is set the upper-cased code is added through the t_s_with_currency_code
        // string resource.
        return includeCode
            ? MNString.fromStringRes(R.string.t_s_with_currency_code, formattedCurrency, countryCode.toUpperCase())
            : MNString.fromString(formattedCurrency);
    }

    /**
     * Returns an empty string for a code Currency does not recognise; the symbol text itself
     * depends on the default locale.
     */
    public static String getCurrencySymbol(String countryCode)
    {
        String symbol = "";

        try
        {
            Currency currency = Currency.getInstance(countryCode);
            symbol = currency.getSymbol();
        }
        catch(IllegalArgumentException e)
        {
            //if the Currency.getInstance() call fails to identify a symbol, the return
            //value is left as the initial value of ""
        }

        return symbol;
    }

    @Deprecated
    public static String getEffectiveLanguageTag()
    {
        return getEffectiveLanguageTag(TechDebt.getContext());
    }

    @Deprecated
    public static Locale getEffectiveLocale()
    {
        return getEffectiveLocale(TechDebt.getContext());
    }

    /**
     * Uses the device configuration's first locale in Locale.toString form, with underscores such
     * as "en_US", unlike the hyphenated tags used elsewhere here.
     */
    public static String getPhoneLocaleTag()
    {
        return MBApplication.getMainActivity().getResources().getConfiguration().getLocales().get(0).toString();
    }

    public static boolean isDefaultLanguageSelected()
    {
        // Case-insensitive, so "en-us" also counts as the default, but "en-GB" or "en" do not.
        return StringUtils.equalsIgnoreCase(DEFAULT_LANGUAGE_IETF, LocaleUtil.getEffectiveLanguageTag());
    }

    public static boolean isEnglish()
    {
        // True for any tag starting with "en", such as "en-GB".
        return StringUtils.startsWithIgnoreCase(getEffectiveLanguageTag(), "en");
    }

    //region Locale Utilities
    public static String getEffectiveLanguageTag(Context context)
    {
        return ContextKt.resolveString(context, R.string.effective_language_ietf_tag);
    }

    /**
     * Without a hyphen the whole tag becomes the language. Otherwise parts are taken in order as
     * language, country and variant: "en-US" gives Locale("en", "US"), parts past the third are
     * ignored, and a tag like "en-" splits to one part and gives Locale("en").
     */
    public static Locale getEffectiveLocale(Context context)
    {
        String ietf = getEffectiveLanguageTag(context);
        Locale localeToCreate = new Locale(ietf);

        if(ietf.contains("-"))
        {
            final String[] split = ietf.split("-");
            if(split.length > 2)
            {
                localeToCreate = new Locale(split[0], split[1], split[2]);
            }
            else if(split.length > 1)
            {
                localeToCreate = new Locale(split[0], split[1]);
            }
            else if(split.length == 1)
            {
                localeToCreate = new Locale(split[0]);
            }
        }
        return localeToCreate;
    }
    //endregion
}
