/*
 * Shows notification summaries as circular bubbles in a RecyclerView and reports clicks by the
 * summary's hash key. setItems copies a new list and redraws all rows. setFocusedKey also redraws,
 * so the bubble whose key matches is drawn full size with the focused border while the rest
 * shrink. Each bubble shows the summary's icon when there is one, otherwise the first letter of
 * its title on colors taken from config or from the stored theme mode.
 */
package com.rendara.bubblenotificationq.messages;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rendara.bubblenotificationq.R;
import com.rendara.bubblenotificationq.config.Config;
import com.rendara.bubblenotificationq.database.entity.NotificationSummary;
import com.rendara.bubblenotificationq.util.NotificationUtils;
import com.rendara.bubblenotificationq.util.PreferenceStore;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class BubbleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read on every bind; setting it does not redraw, so a change shows only after a later
     * setItems or setFocusedKey.
     */
    public Config config = null;
    private boolean dimmed = false;
    private String focusedKey;
    private List<NotificationSummary> items = new ArrayList<>();
    private OnBubbleClickListener listener;
    private int bubbleLayoutRes = R.layout.expanded_bubble_item_image_small;

    public void setFocusedKey(String focusedKey2) {
        this.focusedKey = focusedKey2;
        notifyDataSetChanged();
    }

    public void setListener(OnBubbleClickListener listener2) {
        this.listener = listener2;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list stay
     * unseen until the next call; null just empties the list.
     */
    public void setItems(List<NotificationSummary> items2) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.clear();
        if (items2 != null) {
            this.items.addAll(items2);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        List<NotificationSummary> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // bind also receives the position argument and stores it for the click handler.
        int pos = holder.getAdapterPosition();
        ((BubbleViewHolder) holder).bind(this.items.get(pos), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BubbleViewHolder(LayoutInflater.from(parent.getContext()).inflate(this.bubbleLayoutRes, parent, false));
    }

    public interface OnBubbleClickListener {
        void onBubbleClick(String str);
    }

    class BubbleViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView bubbleImage;
        private CircleImageView iconImage;
        private int position;
        private View root;

        public BubbleViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            this.bubbleImage = (CircleImageView) itemView.findViewById(R.id.bubble_image);
            this.iconImage = (CircleImageView) itemView.findViewById(R.id.icon_image);
            // Reads items at click time using the position saved by the last bind and passes that
            // item's hash key on; with no listener the click is ignored.
            itemView.setOnClickListener(view -> {
                if (BubbleAdapter.this.listener != null) {
                    BubbleAdapter.this.listener.onBubbleClick(BubbleAdapter.this.items.get(this.position).getHashKey());
                }
            });
        }

        public void bind(NotificationSummary summary, int position2) {
            int backgroundColor;
            int textColor;
            this.position = position2;
            if (BubbleAdapter.this.dimmed) {
                this.root.setAlpha(0.3f);
            } else {
                this.root.setAlpha(1.0f);
            }
            // The badge image may be absent from the layout, in which case findViewById returned
            // null and the badge is skipped.
            if (this.iconImage != null) {
                // A count below 1 hides the badge (8 is View.GONE); otherwise the count is drawn
                // as text, so a count of 3 becomes "3", and the badge is shown (0 is
                // View.VISIBLE).
                if (summary.getCount() < 1) {
                    this.iconImage.setVisibility(8);
                } else {
                    float textSize = this.root.getContext().getResources().getDimensionPixelSize(R.dimen.notification_bubble_text_size);
                    float textPadding = this.root.getContext().getResources().getDimensionPixelSize(R.dimen.notification_bubble_text_padding);
                    this.iconImage.setImageBitmap(NotificationUtils.createTextBitmap(String.valueOf(summary.getCount()), textSize, textPadding, -1));
                    this.iconImage.setVisibility(0);
                }
            }
            // A summary icon takes precedence; the title letter is drawn only when there is no
            // icon and the title is non-empty.
            if (summary.getIcon() != null) {
                this.bubbleImage.setImageBitmap(summary.getIcon());
            } else if (!TextUtils.isEmpty(summary.getTitle())) {
                float textSize2 = this.bubbleImage.getContext().getResources().getDimensionPixelSize(R.dimen.notification_bubble_text_size);
                float textPadding2 = this.bubbleImage.getContext().getResources().getDimensionPixelSize(R.dimen.notification_bubble_text_padding);
                int themeMode = PreferenceStore.getThemeMode(this.bubbleImage.getContext());
                // Mode 3 is replaced by the value from getThemeModeAutoValue; this value is used
                // only when there is no config.
                if (themeMode == 3) {
                    themeMode = PreferenceStore.getThemeModeAutoValue(this.bubbleImage.getContext());
                }
                Timber.d("bubble adapter config: %s", BubbleAdapter.this.config);
                // With no config, mode 2 uses text_color_dark for text and text_color_light for
                // the background, and every other mode swaps them. With a config, its own
                // getThemeMode picks the dark or regular pair instead.
                if (BubbleAdapter.this.config == null) {
                    if (themeMode == 2) {
                        textColor = this.bubbleImage.getContext().getColor(R.color.text_color_dark);
                        backgroundColor = this.bubbleImage.getContext().getColor(R.color.text_color_light);
                    } else {
                        textColor = this.bubbleImage.getContext().getColor(R.color.text_color_light);
                        backgroundColor = this.bubbleImage.getContext().getColor(R.color.text_color_dark);
                    }
                } else if (BubbleAdapter.this.config.getThemeMode() == 2) {
                    textColor = BubbleAdapter.this.config.getColorConfig().getBubbleTextColorDark();
                    backgroundColor = BubbleAdapter.this.config.getColorConfig().getBubbleBackgroundDark();
                } else {
                    textColor = BubbleAdapter.this.config.getColorConfig().getBubbleTextColor();
                    backgroundColor = BubbleAdapter.this.config.getColorConfig().getBubbleBackground();
                }
                // The non-empty check above makes charAt(0) valid; a title of "Mail" draws "M".
                this.bubbleImage.setImageBitmap(NotificationUtils.createTextBitmap(String.valueOf(summary.getTitle().charAt(0)), textSize2, textPadding2, textColor));
                this.bubbleImage.setCircleBackgroundColor(backgroundColor);
            }
            // String.equals returns false for a null focusedKey, so no bubble is focused until a
            // key is set.
            boolean isFocusedBubble = summary.getHashKey().equals(BubbleAdapter.this.focusedKey);
            this.bubbleImage.setBorderColor(this.bubbleImage.getContext().getColor(isFocusedBubble ? R.color.bubble_view_border_color_focused : R.color.bubble_view_border_color_read));
            if (isFocusedBubble) {
                // Full scale is set explicitly because a recycled holder may still carry the 0.8
                // scale from an earlier bind.
                this.root.setScaleX(1.0f);
                this.root.setScaleY(1.0f);
                return;
            }
            this.root.setScaleX(0.8f);
            this.root.setScaleY(0.8f);
        }
    }
}
