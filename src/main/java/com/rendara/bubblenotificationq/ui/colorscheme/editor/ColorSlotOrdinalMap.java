/*
 * Builds two int lookup tables. Each is indexed by a ColorSlot constant's ordinal and holds that
 * slot's case number from 1 to 20, which a switch over color slots can branch on. Both tables are
 * filled once, in the static initializer, and they hold the same numbers. Because a lookup goes
 * through the slot's name, each slot keeps its case number even if the enum's declaration order
 * changes. Any ordinal left unassigned keeps Java's default of 0, which matches no case from 1 to
 * 20.
 */
package com.rendara.bubblenotificationq.ui.colorscheme.editor;

import com.rendara.bubblenotificationq.ui.colorscheme.ColorSlot;

/**
 * Switch lookup tables that map each color slot's ordinal to its case number.
 */
public final class ColorSlotOrdinalMap {
    /**
     * The first table is allocated at declaration with one entry per ColorSlot constant, so every
     * ordinal is a valid index. It already exists when the static block starts writing into it.
     */
    public static final int[] $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot = new int[ColorSlot.values().length];
    /**
     * This is a blank final, so Java requires the static block to assign it exactly once before it
     * can be read.
     */
    public static final int[] $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot$;

    static {
        // Each line stores a fixed number at the slot's current ordinal. For example, if
        // INCOMING_BACKGROUND had ordinal 0, entry 0 becomes 1; if it moved to ordinal 7, entry 7
        // would become 1 and a lookup would still give 1.
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.INCOMING_BACKGROUND.ordinal()] = 1;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.OUTGOING_BACKGROUND.ordinal()] = 2;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.INCOMING_TEXT_COLOR.ordinal()] = 3;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.OUTGOING_TEXT_COLOR.ordinal()] = 4;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.CONTAINER_BACKGROUND.ordinal()] = 5;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.APPLICATION_NAME_TEXT_COLOR.ordinal()] = 6;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.NOTIFICATION_TITLE_TEXT_COLOR.ordinal()] = 7;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.NOTIFICATION_TIME_TEXT_COLOR.ordinal()] = 8;
        // Each line adds one to the previous number, so no two slots share a value and all twenty
        // cases stay distinct.
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.PREVIEW_BACKGROUND.ordinal()] = 9;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.PREVIEW_TEXT_COLOR.ordinal()] = 10;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.COMMON_ICON_TINT.ordinal()] = 11;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.CLOSE_ICON_TINT.ordinal()] = 12;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.ACTION_TEXT_COLOR.ordinal()] = 13;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.REPLY_BACKGROUND.ordinal()] = 14;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.REPLY_HINT_TEXT_COLOR.ordinal()] = 15;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.CLEAR_ICON_TINT.ordinal()] = 16;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.APP_ICON_BACKGROUND.ordinal()] = 17;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.BUBBLE_BACKGROUND.ordinal()] = 18;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.BUBBLE_TEXT_COLOR.ordinal()] = 19;
        // Here SEND_BACKGROUND is last at 20, after the bubble slots at 18 and 19.
        // ColorSlotOrdinalMapAlt gives these three slots different numbers, so a number only has
        // meaning for the class it was read from.
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.SEND_BACKGROUND.ordinal()] = 20;
        // The second table is allocated only after the first one is full. Its length also comes
        // from ColorSlot.values(), so both tables cover the same ordinals.
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot$ = new int[ColorSlot.values().length];
        // It gets the same values as the first table, slot for slot; for example,
        // OUTGOING_BACKGROUND gives 2 from either table.
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot$[ColorSlot.INCOMING_BACKGROUND.ordinal()] = 1;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot$[ColorSlot.OUTGOING_BACKGROUND.ordinal()] = 2;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot$[ColorSlot.INCOMING_TEXT_COLOR.ordinal()] = 3;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot$[ColorSlot.OUTGOING_TEXT_COLOR.ordinal()] = 4;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot$[ColorSlot.CONTAINER_BACKGROUND.ordinal()] = 5;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot$[ColorSlot.APPLICATION_NAME_TEXT_COLOR.ordinal()] = 6;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot$[ColorSlot.NOTIFICATION_TITLE_TEXT_COLOR.ordinal()] = 7;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot$[ColorSlot.NOTIFICATION_TIME_TEXT_COLOR.ordinal()] = 8;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot$[ColorSlot.PREVIEW_BACKGROUND.ordinal()] = 9;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot$[ColorSlot.PREVIEW_TEXT_COLOR.ordinal()] = 10;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot$[ColorSlot.COMMON_ICON_TINT.ordinal()] = 11;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot$[ColorSlot.CLOSE_ICON_TINT.ordinal()] = 12;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot$[ColorSlot.ACTION_TEXT_COLOR.ordinal()] = 13;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot$[ColorSlot.REPLY_BACKGROUND.ordinal()] = 14;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot$[ColorSlot.REPLY_HINT_TEXT_COLOR.ordinal()] = 15;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot$[ColorSlot.CLEAR_ICON_TINT.ordinal()] = 16;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot$[ColorSlot.APP_ICON_BACKGROUND.ordinal()] = 17;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot$[ColorSlot.BUBBLE_BACKGROUND.ordinal()] = 18;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot$[ColorSlot.BUBBLE_TEXT_COLOR.ordinal()] = 19;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot$[ColorSlot.SEND_BACKGROUND.ordinal()] = 20;
    }
}
