/*
 * Declares a check of text against pattern data, with an option to allow prefix matches.
 */
package com.google.i18n.phonenumbers.p;

import com.google.i18n.phonenumbers.m;

public interface a {
    boolean a(CharSequence str, m psPatternData, boolean allowPrefixMatch);
}
