package com.rendara.bubblenotificationq.ui.colorscheme.editor

/**
 * Enum representing the color scheme editor mode
 */
enum class EditorMode {
    /**
     * Edit mode - colors can be changed with the color picker
     */
    MODE_EDIT,

    /**
     * Detail mode - the color picker is not shown
     */
    MODE_DETAIL
}

/** The pager's name for EditorMode; the "viewMode" argument carries one class. */
typealias ColorSchemeMode = EditorMode
