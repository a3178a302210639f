/*
 * Turns each search token into an FTS prefix match on the message column, space-separated.
 */
package com.rendara.bubblenotificationq.util

class MessageFtsQueryBuilder: FtsQueryBuilder() {
    override fun appendToken(builder: StringBuilder, token: String) {
        if (builder.isNotEmpty())
            builder.append(' ')
        builder.append("message:")
                .append(token)
                .append('*')
    }
}
