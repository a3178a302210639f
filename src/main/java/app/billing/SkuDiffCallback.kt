package app.billing

import androidx.recyclerview.widget.DiffUtil
import com.rendara.payment.data.local.entity.BillingItem

class SkuDiffCallback : DiffUtil.ItemCallback<BillingItem>() {
    /**
     * a compares whole items; b compares only sku, so an item whose sku is unchanged counts as the
     * same row.
     */
    override fun a(oldItem: BillingItem, newItem: BillingItem): Boolean {
        return oldItem == newItem
    }

    override fun b(oldItem: BillingItem, newItem: BillingItem): Boolean {
        return oldItem.sku == newItem.sku
    }
}
