package com.rendara.bubblenotificationq.ui.floating

/**
 * HIDE: no bubble on screen; COLLAPSE: only the floating head; EXPAND: the conversation window.
 */
enum class BubbleState {
    HIDE,
    COLLAPSE,
    EXPAND
}
