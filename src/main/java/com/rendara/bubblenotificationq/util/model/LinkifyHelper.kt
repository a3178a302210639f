package com.rendara.bubblenotificationq.util.model

import android.os.Build
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.widget.TextView
import java.util.function.Function

/**
 * Linkify for a TextView whose link spans come from a factory (from Android P on; plain URLSpans
 * before it). Returns whether any link was found.
 */
object LinkifyHelper {

    @JvmStatic
    fun addLinks(textView: TextView, mask: Int, urlSpanFactory: Function<String, URLSpan>): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return Linkify.addLinks(textView, mask)
        val text = SpannableString.valueOf(textView.text)
        if (!Linkify.addLinks(text, mask, urlSpanFactory)) return false
        textView.text = text
        if (textView.movementMethod !is LinkMovementMethod) {
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
        return true
    }

    @JvmStatic
    fun linkify(textView: TextView, mask: Int, urlSpanFactory: Function<String, URLSpan>): Boolean =
        addLinks(textView, mask, urlSpanFactory)
}
