/*
 * Receives message taps and long presses with the database id and text, and answers link checks.
 */
package com.rendara.bubblenotificationq.messages

import android.content.Context

interface MessageListener {

    fun onMessageLongClick(databaseId: Long, message: String)

    fun onMessageClick(databaseId: Long, message: String)

    fun checkLink(context: Context, link: String): Boolean
}
