/*
 * Shows billing items in a RecyclerView. The ListAdapter diffs each submitted list with
 * SkuDiffCallback and inflates one data-bound row per item. Every row gets the item and the same
 * Listener, so a row's purchase action reports back to that listener.
 */
package app.billing

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.billing.binding.view.BillingItemBinding
import com.rendara.payment.data.local.entity.BillingItem

open class BillingAdapter(private val listener: Listener
) : ListAdapter<BillingItem, BillingAdapter.ViewHolder>(SkuDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position), listener)
    }


    class ViewHolder(private val binding: BillingItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: BillingItem, listener: Listener) {
            binding.setItem(item)
            binding.setHandler(listener)
            // Applies the bindings now rather than on the next frame, so a recycled row does not
            // briefly show the previous item.
            binding.executePendingBindings()
        }

        companion object {
            fun create(parent: ViewGroup): ViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // attachToRoot is false because RecyclerView adds the row view itself.
                val binding = BillingItemBinding.inflate(inflater, parent, false)
                return ViewHolder(binding)
            }
        }
    }

    interface Listener {

        fun onPurchaseClick(item: BillingItem)
    }


}
