package app.billing.binding;

import com.rendara.bubblenotificationq.R;

/** Layout resource ids of the billing screens, equal to R.layout. */
public final class Layout {
    public static final int activity_billing = R.layout.activity_billing;
    public static final int billing_item = R.layout.billing_item;
    public static final int fragment_billing = R.layout.fragment_billing;
}
