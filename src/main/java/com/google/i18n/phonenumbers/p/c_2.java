/*
 * Caches compiled regular expressions by their source string, holding at most the given number and
 * evicting the least recently used. On a miss, a compiles the string and stores the result. Gets
 * and puts on the inner map are synchronized because each get also reorders an access-ordered map.
 */
package com.google.i18n.phonenumbers.p;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class c_2 {
    private a<String, Pattern> a_4;

    private static class a<K, V> {
        private int b;
        private LinkedHashMap<K, V> a_4;

        public a(int maxSize) {
            this.b = maxSize;
            // Access-ordered map that drops the least recently used entry once over capacity
            this.a_4 = new LinkedHashMap<K, V>(((maxSize * 4) / 3) + 1, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                    // Runs after each put, so the map never holds more than maxSize entries.
                    return size() > a.this.b;
                }
            };
        }

        public synchronized V b(K key) {
            return this.a_4.get(key);
        }

        public synchronized void c(K key, V value) {
            this.a_4.put(key, value);
        }
    }

    public c_2(int maxSize) {
        this.a_4 = new a<>(maxSize);
    }

    public Pattern a(String pattern) {
        Pattern res = this.a_4.b(pattern);
        if (res != null) {
            return res;
        }
        Pattern res2 = Pattern.compile(pattern);
        this.a_4.c(pattern, res2);
        return res2;
    }
}
