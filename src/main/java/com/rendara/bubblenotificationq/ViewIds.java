/*
 * A flat table of int constants, one for each view id the app looks up, each taken from the R.id
 * entry with the same resource name. It holds no methods and no state beyond these values.
 */
package com.rendara.bubblenotificationq;

/**
 * The view ids the app looks up, under their resource names. Each equals its R.id value, so code
 * that finds a view through ViewIds and compares view.getId() with R.id sees the same number.
 */
public final class ViewIds {
    /**
     * Each right-hand side names an R.id entry. Renaming or deleting an id in the layouts stops
     * this class compiling until the matching line is changed too.
     */
    public static final int action_toolbar = R.id.action_toolbar;
    public static final int btnApply = R.id.btnApply;
    /**
     * Names keep the layouts' own mix of snake_case and camelCase, because each must match its
     * resource name exactly.
     */
    public static final int bubble_image = R.id.bubble_image;
    public static final int content_container_scroll = R.id.content_container_scroll;
    public static final int etReply = R.id.etReply;
    public static final int expanded_bubbles = R.id.expanded_bubbles;
    public static final int fly_container = R.id.fly_container;
    public static final int headerContainer = R.id.headerContainer;
    public static final int hide_input = R.id.hide_input;
    public static final int icon_image = R.id.icon_image;
    public static final int icon_number = R.id.icon_number;
    public static final int ivBubble = R.id.ivBubble;
    public static final int ivClose = R.id.ivClose;
    public static final int ivIcon = R.id.ivIcon;
    public static final int ivMenuIcon = R.id.ivMenuIcon;
    public static final int ivOpen = R.id.ivOpen;
    public static final int ivOpenHistory = R.id.ivOpenHistory;
    public static final int ivSend = R.id.ivSend;
    public static final int ivSettings = R.id.ivSettings;
    public static final int llActionsContainer = R.id.llActionsContainer;
    public static final int logo = R.id.logo;
    public static final int message_list = R.id.message_list;
    public static final int overlayContainer = R.id.overlayContainer;
    public static final int previewContainer = R.id.previewContainer;
    public static final int rlInputContainer = R.id.rlInputContainer;
    public static final int sbBubbleSize = R.id.sbBubbleSize;
    public static final int template_notification_view = R.id.template_notification_view;
    public static final int titleContainer = R.id.titleContainer;
    /**
     * Also equals the billing screens' Id.toolbar, since both read R.id.toolbar.
     */
    public static final int toolbar = R.id.toolbar;
    public static final int tvAction2 = R.id.tvAction2;
    public static final int tvAction3 = R.id.tvAction3;
    /**
     * tvAppName and tvApplicationName are two separate resources, each with its own id. The list
     * is sorted by character code, which puts the capital N before the lowercase l.
     */
    public static final int tvAppName = R.id.tvAppName;
    public static final int tvApplicationName = R.id.tvApplicationName;
    public static final int tvBubbleText = R.id.tvBubbleText;
    public static final int tvCopy = R.id.tvCopy;
    public static final int tvDelete = R.id.tvDelete;
    public static final int tvIncoming = R.id.tvIncoming;
    public static final int tvNotificationPostedTime = R.id.tvNotificationPostedTime;
    public static final int tvNotificationTitle = R.id.tvNotificationTitle;
    public static final int tvOutgoing = R.id.tvOutgoing;
    public static final int tvPreviewText = R.id.tvPreviewText;
    public static final int tvReply = R.id.tvReply;
    public static final int tvReplyHintText = R.id.tvReplyHintText;
    public static final int tvReplyText = R.id.tvReplyText;
    public static final int tvTime = R.id.tvTime;
    public static final int tvTitle = R.id.tvTitle;
}
