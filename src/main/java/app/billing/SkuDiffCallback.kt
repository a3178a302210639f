package app.billing

import androidx.recyclerview.widget.DiffUtil
import com.rendara.payment.data.local.entity.BillingItem

class SkuDiffCallback : DiffUtil.ItemCallback<BillingItem>() {
    /**
     * Contents compare whole items; items compare only sku, so an item whose sku is unchanged counts
     * as the same row.
     */
    override fun areContentsTheSame(oldItem: BillingItem, newItem: BillingItem): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: BillingItem, newItem: BillingItem): Boolean {
        return oldItem.sku == newItem.sku
    }
}
