package com.rendara.bubblenotificationq.ui.floating

/**
 * What the message popup menu asks for.
 */
enum class ActionType {
    COPY,
    DELETE
}
