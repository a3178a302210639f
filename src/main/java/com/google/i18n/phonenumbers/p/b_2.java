/*
 * Matches input against the regex string read from the pattern data, compiling it through a
 * 100-entry cache that each instance owns. b creates a new instance, and so a new cache, on every
 * call. An empty pattern string never matches.
 */
package com.google.i18n.phonenumbers.p;

import com.google.i18n.phonenumbers.m;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class b_2 implements a {
    private final c_2 a = new c_2(100);

    private b_2() {
    }

    public static a b() {
        return new b_2();
    }

    private static boolean c(CharSequence str, Pattern pattern, boolean allowPrefixMatch) {
        Matcher matcher = pattern.matcher(str);
        if (!matcher.lookingAt()) {
            return false;
        }
        // A match that covers only a prefix passes just when allowPrefixMatch is set.
        return matcher.matches() ? true : allowPrefixMatch;
    }

    @Override
    public boolean a(CharSequence str, m psPatternData, boolean allowPrefixMatch) {
        String patternString = psPatternData.a();
        if (patternString.length() == 0) {
            return false;
        }
        return c(str, this.a.a(patternString), allowPrefixMatch);
    }
}
