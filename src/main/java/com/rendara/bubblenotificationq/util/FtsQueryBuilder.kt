package com.rendara.bubblenotificationq.util

abstract class FtsQueryBuilder {
    abstract fun appendToken(builder: StringBuilder, token: String)

    companion object {
        private val defaultBuilder =  MessageFtsQueryBuilder()

        // Splits on single spaces and skips the empty tokens that repeated, leading or trailing
        // spaces give. Example: "hi there" gives "message:hi* message:there*".
        fun buildQuery(query: String, ftsQueryBuilder: FtsQueryBuilder) = StringBuilder().also { builder ->
            query.split(' ').filter { it.isNotEmpty() }.forEach { token ->
                ftsQueryBuilder.appendToken(builder, token)
            }
        }.toString()

        fun buildDefaultQuery(query: String) =
                buildQuery(query, defaultBuilder)
    }
}
