/*
 * Binding helper that picks a drawable from an item's sku and sets it on the ImageView.
 */
package app.billing

import android.widget.ImageView
import app.billing.binding.DrawableIds
import com.rendara.payment.data.local.entity.BillingItem

fun ImageView.setIcon(sku: BillingItem) {
    // Both premium skus share one icon, and any unlisted sku falls back to the coffee icon.
    val resId = when (sku.sku) {
        "buy_me_a_coffee" ->
            DrawableIds.ic_coffee
        "upgrade_premium_discount" ->
            DrawableIds.ic_premium
        "upgrade_premium" ->
            DrawableIds.ic_premium
        "subscribe_1_month",
        "subscribe_3_month",
        "subscribe_6_month",
        "subscribe_1_year" ->
            DrawableIds.ic_rss
        else -> DrawableIds.ic_coffee
    }
    this.setImageResource(resId)
}
