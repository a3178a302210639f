/*
 * Turns a numeric text-size setting into one bundle of six bubble text sizes read from dimension
 * resources, returned as a TextSizes instance under the BubbleFontSize alias. Each branch reads
 * the same six dimensions in the same order: message, message time header, message time stamp,
 * title, action and time, at one size level. Resources.getDimension returns each value as a float
 * in pixels, already scaled for the current display, so callers get sizes ready for pixel-based
 * text size setters.
 */
package com.rendara.bubblenotificationq.ui.floating

import android.content.Context
import com.rendara.bubblenotificationq.R

/**
 * The sizes class under the name this factory builds it by.
 */
typealias BubbleFontSize = TextSizes

/**
 * Has no instance state; the only entry point is the companion function, so callers never need an
 * instance.
 */
class BubbleTextSizeFactory {

    companion object {
        // 1 = small, 3 = medium, 4 = large, 5 = largest; any other value uses the default sizes
        fun createTextSizes(context: Context, textSize: Int) = when (textSize) {
            // The six values are passed by position, so their order has to match the TextSizes
            // constructor parameters; each branch repeats the same order with only the size suffix
            // changed.
            1 -> {
                BubbleFontSize(
                        context.resources.getDimension(R.dimen.bubble_message_small_text_size),
                        context.resources.getDimension(R.dimen.bubble_message_time_header_small_text_size),
                        context.resources.getDimension(R.dimen.bubble_message_time_stamp_small_text_size),
                        context.resources.getDimension(R.dimen.bubble_title_small_text_size),
                        context.resources.getDimension(R.dimen.bubble_action_small_text_size),
                        context.resources.getDimension(R.dimen.bubble_time_small_text_size)
                )
            }
            // Value 3 selects the medium dimension set; value 2 has no branch of its own and falls
            // through to the default set below.
            3 -> {
                BubbleFontSize(
                        context.resources.getDimension(R.dimen.bubble_message_medium_text_size),
                        context.resources.getDimension(R.dimen.bubble_message_time_header_medium_text_size),
                        context.resources.getDimension(R.dimen.bubble_message_time_stamp_medium_text_size),
                        context.resources.getDimension(R.dimen.bubble_title_medium_text_size),
                        context.resources.getDimension(R.dimen.bubble_action_medium_text_size),
                        context.resources.getDimension(R.dimen.bubble_time_medium_text_size)
                )
            }
            // Value 4 selects the large dimension set, read the same way as the other branches.
            4 -> {
                BubbleFontSize(
                        context.resources.getDimension(R.dimen.bubble_message_large_text_size),
                        context.resources.getDimension(R.dimen.bubble_message_time_header_large_text_size),
                        context.resources.getDimension(R.dimen.bubble_message_time_stamp_large_text_size),
                        context.resources.getDimension(R.dimen.bubble_title_large_text_size),
                        context.resources.getDimension(R.dimen.bubble_action_large_text_size),
                        context.resources.getDimension(R.dimen.bubble_time_large_text_size)
                )
            }
            // Value 5 selects the largest dimension set; 5 is the highest level with its own
            // branch.
            5 -> {
                BubbleFontSize(
                        context.resources.getDimension(R.dimen.bubble_message_largest_text_size),
                        context.resources.getDimension(R.dimen.bubble_message_time_header_largest_text_size),
                        context.resources.getDimension(R.dimen.bubble_message_time_stamp_largest_text_size),
                        context.resources.getDimension(R.dimen.bubble_title_largest_text_size),
                        context.resources.getDimension(R.dimen.bubble_action_largest_text_size),
                        context.resources.getDimension(R.dimen.bubble_time_largest_text_size)
                )
            }
            else -> {
                // Reached for 2, 0, negative numbers and anything above 5, so a setting of 7 or -1
                // still gets a full set of sizes rather than failing.
                BubbleFontSize(
                        context.resources.getDimension(R.dimen.bubble_message_default_text_size),
                        context.resources.getDimension(R.dimen.bubble_message_time_header_default_text_size),
                        context.resources.getDimension(R.dimen.bubble_message_time_stamp_default_text_size),
                        context.resources.getDimension(R.dimen.bubble_title_default_text_size),
                        context.resources.getDimension(R.dimen.bubble_action_default_text_size),
                        context.resources.getDimension(R.dimen.bubble_time_default_text_size)
                )
            }
        }
    }

}
