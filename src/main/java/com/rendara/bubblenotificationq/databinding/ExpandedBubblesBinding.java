/*
 * Holds typed, final references to the expanded bubble layout. Its root is a
 * NotificationViewTemplate, which contains a header row, a title row with a close button, two
 * recycler views, an action toolbar and a reply input with send and hide buttons. Unlike the other
 * bindings here, this class declares no view model, no variable setter and no inflate method.
 * Being abstract, it is only instantiated through a subclass constructed on an already inflated
 * root view.
 */
package com.rendara.bubblenotificationq.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rendara.bubblenotificationq.ui.colorscheme.NotificationViewTemplate;

public abstract class ExpandedBubblesBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout actionToolbar;

  /**
   * This is the binding's root view, not a child. The subclass passes slot 0 of its bindings array
   * here.
   */
  @NonNull
  public final NotificationViewTemplate notificationView;

  @NonNull
  public final EditText replyInput;

  /**
   * A second RecyclerView, separate from messageList. The subclass fills it from the
   * expanded_bubbles id, while messageList comes from message_list.
   */
  @NonNull
  public final RecyclerView expandedBubbles;

  @NonNull
  public final RelativeLayout headerContainer;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final ImageView hideInput;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView openButton;

  @NonNull
  public final ImageView openHistoryButton;

  @NonNull
  public final ImageView sendButton;

  @NonNull
  public final ImageView settingsButton;

  @NonNull
  public final LinearLayout actionsContainer;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final RelativeLayout inputContainer;

  @NonNull
  public final RelativeLayout titleContainer;

  @NonNull
  public final View titleDivider;

  /**
   * The two action texts are mapped from tvAction2 and tvAction3, so each field matches its
   * number.
   */
  @NonNull
  public final TextView action2Text;

  @NonNull
  public final TextView action3Text;

  @NonNull
  public final TextView appNameText;

  @NonNull
  public final TextView replyText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments arrive in the order the subclass passes them and are stored unchanged. None is
   * checked for null here.
   */
  protected ExpandedBubblesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout actionToolbar, NotificationViewTemplate notificationView, EditText replyInput,
      RecyclerView expandedBubbles, RelativeLayout headerContainer, View headerDivider,
      ImageView hideInput, ImageView closeButton, ImageView iconImage, ImageView openButton,
      ImageView openHistoryButton, ImageView sendButton, ImageView settingsButton,
      LinearLayout actionsContainer, RecyclerView messageList, RelativeLayout inputContainer,
      RelativeLayout titleContainer, View titleDivider, TextView action2Text, TextView action3Text,
      TextView appNameText, TextView replyText, TextView timeText, TextView titleText) {
    // The subclass here passes 0, since the layout observes no LiveData or observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionToolbar = actionToolbar;
    this.notificationView = notificationView;
    this.replyInput = replyInput;
    this.expandedBubbles = expandedBubbles;
    this.headerContainer = headerContainer;
    this.headerDivider = headerDivider;
    this.hideInput = hideInput;
    this.closeButton = closeButton;
    this.iconImage = iconImage;
    this.openButton = openButton;
    this.openHistoryButton = openHistoryButton;
    this.sendButton = sendButton;
    this.settingsButton = settingsButton;
    this.actionsContainer = actionsContainer;
    this.messageList = messageList;
    this.inputContainer = inputContainer;
    this.titleContainer = titleContainer;
    this.titleDivider = titleDivider;
    this.action2Text = action2Text;
    this.action3Text = action3Text;
    this.appNameText = appNameText;
    this.replyText = replyText;
    this.timeText = timeText;
    this.titleText = titleText;
  }
}
