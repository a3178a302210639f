package app.billing.binding;

import com.rendara.bubblenotificationq.R;

/** View ids of the billing screens, equal to R.id. */
public final class Id {
    public static final int fragment_container = R.id.fragment_container;
    public static final int listInappView = R.id.listInappView;
    public static final int toolbar = R.id.toolbar;
}
