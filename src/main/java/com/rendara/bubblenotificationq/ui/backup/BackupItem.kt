/*
 * Top-level backup record pairing Config preferences with database contents, serialized by Gson
 * under the keys "preference" and "database".
 */
package com.rendara.bubblenotificationq.ui.backup

import com.google.gson.annotations.SerializedName
import com.rendara.bubblenotificationq.config.Config
import java.io.Serializable

data class BackupItem(
    @SerializedName("preference")
    val preference: Config,
    @SerializedName("database")
    val database: DatabaseItem
) : Serializable
