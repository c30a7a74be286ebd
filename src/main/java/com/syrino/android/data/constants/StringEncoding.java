/*
 * Charset names in the form the Java String and Charset APIs accept by name.
 */
package com.syrino.android.data.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface StringEncoding
{
    /**
     * US-ASCII, ISO-8859-1, UTF-8 and UTF-16 are charsets that every Java platform must support.
     */
    String US_ASCII     = "US-ASCII";
    String ISO_8859_1   = "ISO-8859-1";
    String UTF_8        = "UTF-8";
    String UTF_16       = "UTF-16";
    String NONE         = "";
}
