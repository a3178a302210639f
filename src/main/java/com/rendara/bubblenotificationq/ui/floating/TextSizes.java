/*
 * An immutable holder for six text sizes in pixels, set once in the constructor and read through
 * one getter each by the code that styles the bubble's text. The values are not checked, so zero
 * or negative sizes are stored as given.
 */
package com.rendara.bubblenotificationq.ui.floating;

/**
 * Pixel text sizes for one font-size setting (BubbleTextSizeFactory builds them under the name
 * BubbleFontSize).
 */
public class TextSizes {
    private final float messageTextSize;
    private final float timeHeaderTextSize;
    private final float timestampTextSize;
    private final float titleTextSize;
    private final float actionTextSize;
    private final float timeTextSize;

    /**
     * All six parameters are floats, so swapping two arguments still compiles but gives an element
     * the wrong size.
     */
    public TextSizes(float messageTextSize, float timeHeaderTextSize, float timestampTextSize,
                     float titleTextSize, float actionTextSize, float timeTextSize) {
        this.messageTextSize = messageTextSize;
        this.timeHeaderTextSize = timeHeaderTextSize;
        this.timestampTextSize = timestampTextSize;
        this.titleTextSize = titleTextSize;
        this.actionTextSize = actionTextSize;
        this.timeTextSize = timeTextSize;
    }

    public float getMessageTextSize() {
        return messageTextSize;
    }

    public float getTimeHeaderTextSize() {
        return timeHeaderTextSize;
    }

    public float getTimestampTextSize() {
        return timestampTextSize;
    }

    public float getTitleTextSize() {
        return titleTextSize;
    }

    public float getActionTextSize() {
        return actionTextSize;
    }

    public float getTimeTextSize() {
        return timeTextSize;
    }
}
