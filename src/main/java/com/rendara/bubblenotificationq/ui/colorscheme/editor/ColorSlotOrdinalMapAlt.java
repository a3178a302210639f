/*
 * Builds two int lookup tables. Each is indexed by a ColorSlot constant's ordinal and holds that
 * slot's case number from 1 to 20 for a switch over color slots. Both are filled once, in the
 * static initializer, with the same numbers in both tables. The numbering matches
 * ColorSlotOrdinalMap up to APP_ICON_BACKGROUND at 17, then differs: SEND_BACKGROUND gets 18 and
 * the two bubble slots get 19 and 20. Ordinals that are never assigned stay 0, which no case uses.
 */
package com.rendara.bubblenotificationq.ui.colorscheme.editor;

import com.rendara.bubblenotificationq.ui.colorscheme.ColorSlot;

/**
 * Switch lookup tables that map each color slot's ordinal to its case number;
 * here the send background comes before the bubble slots.
 */
public final class ColorSlotOrdinalMapAlt {
    /**
     * The first table is allocated at declaration, sized to the number of ColorSlot constants so
     * every ordinal is in range before the static block writes to it.
     */
    public static final int[] $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot = new int[ColorSlot.values().length];
    /**
     * This is a blank final with no initializer. The static block must assign it exactly once
     * before any code reads it.
     */
    public static final int[] $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot$;

    static {
        // Each entry is keyed by ordinal but set through the constant's name. If slots were
        // reordered, INCOMING_BACKGROUND would still look up 1, only from a different index.
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.INCOMING_BACKGROUND.ordinal()] = 1;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.OUTGOING_BACKGROUND.ordinal()] = 2;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.INCOMING_TEXT_COLOR.ordinal()] = 3;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.OUTGOING_TEXT_COLOR.ordinal()] = 4;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.CONTAINER_BACKGROUND.ordinal()] = 5;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.APPLICATION_NAME_TEXT_COLOR.ordinal()] = 6;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.NOTIFICATION_TITLE_TEXT_COLOR.ordinal()] = 7;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.NOTIFICATION_TIME_TEXT_COLOR.ordinal()] = 8;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.PREVIEW_BACKGROUND.ordinal()] = 9;
        // The values go up by one per line, so each of the twenty slots gets its own case number.
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.PREVIEW_TEXT_COLOR.ordinal()] = 10;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.COMMON_ICON_TINT.ordinal()] = 11;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.CLOSE_ICON_TINT.ordinal()] = 12;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.ACTION_TEXT_COLOR.ordinal()] = 13;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.REPLY_BACKGROUND.ordinal()] = 14;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.REPLY_HINT_TEXT_COLOR.ordinal()] = 15;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.CLEAR_ICON_TINT.ordinal()] = 16;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.APP_ICON_BACKGROUND.ordinal()] = 17;
        // SEND_BACKGROUND is numbered 18 here, but 20 in ColorSlotOrdinalMap. A switch has to read
        // the table from the class that matches its case numbering, or it will branch to the wrong
        // slot.
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.SEND_BACKGROUND.ordinal()] = 18;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.BUBBLE_BACKGROUND.ordinal()] = 19;
        // BUBBLE_TEXT_COLOR ends this table at 20. Any slot with no line above keeps 0 and matches
        // no case.
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot[ColorSlot.BUBBLE_TEXT_COLOR.ordinal()] = 20;
        // The second table is allocated only after the first is complete, again sized from
        // ColorSlot.values() so both tables index the same range.
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot$ = new int[ColorSlot.values().length];
        // It repeats the first table's values exactly; for example, OUTGOING_BACKGROUND gives 2 in
        // both tables.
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
        // The same reordering applies here: send background at 18, then bubble background at 19
        // and bubble text at 20, matching the first table in this class.
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot$[ColorSlot.SEND_BACKGROUND.ordinal()] = 18;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot$[ColorSlot.BUBBLE_BACKGROUND.ordinal()] = 19;
        $SwitchMap$com$onedollar$bubblenotificationq$ui$colorscheme$ColorSlot$[ColorSlot.BUBBLE_TEXT_COLOR.ordinal()] = 20;
    }
}
