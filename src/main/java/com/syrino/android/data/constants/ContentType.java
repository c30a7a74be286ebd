/*
 * String tags for content kinds. Callers must compare the exact strings, because the separators
 * differ between entries.
 */
package com.syrino.android.data.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ContentType
{
    String POSTS    = "Content:Posts";
    String EVENTS   = "Content:Events";
    String POLLS    = "Content::Questions";
    String ARTICLES = "Content::Articles";
}
