package app.billing.binding.generated.callback;

/** Click listener of the billing bindings: hands the click on with the id of its source view. */
public final class ClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public ClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener.onItemClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void onItemClick(int sourceId, android.view.View callbackArg_0);
    }
}
