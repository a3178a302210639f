package com.rendara.bubblenotificationq.ui.listener;

/** Click listener of the app's bindings: hands the click on with the id of its source view. */
public final class PositionClickListener implements android.view.View.OnClickListener {
  final ItemClickCallback mListener;
  final int mSourceId;

  public PositionClickListener(ItemClickCallback listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onClick(android.view.View callbackArg_0) {
    mListener.onItemClick(mSourceId, callbackArg_0);
  }

  public interface ItemClickCallback {
    void onItemClick(int sourceId, android.view.View callbackArg_0);
  }
}
