package app.billing.binding;

import com.rendara.bubblenotificationq.R;

/** Colour resource ids of the billing screens, equal to R.color. */
public final class ColorIds {
    public static final int billing_item_background_color = R.color.billing_item_background_color;
    public static final int billing_item_background_color_disabled = R.color.billing_item_background_color_disabled;
}
