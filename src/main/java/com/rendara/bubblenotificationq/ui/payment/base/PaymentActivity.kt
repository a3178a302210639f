/*
 * Hosts a purchase screen for one product, chosen by a SKU string in the launching intent. Callers
 * build that intent with one of the companion factory methods, each of which sets the "sku" extra
 * to a fixed SKU. onCreate reads the extra back, sets the toolbar title from it, and places a
 * PremiumFragment carrying the same SKU in the fragment container. With no SKU extra, only the
 * layout and the toolbar with its up button are set up.
 */
package com.rendara.bubblenotificationq.ui.payment.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.ViewIds
import com.rendara.bubblenotificationq.base.BaseActivity

class PaymentActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_premium)

        setSupportActionBar(findViewById<View>(ViewIds.toolbar) as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val sku = intent.getStringExtra(EXTRA_SKU)
        if (sku != null) {
            setTitle(sku.toTitleResource())
            // After recreation the fragment manager may already hold the tagged fragment, so it is
            // reused, and replace keeps a single fragment under TAG.
            val fragment = supportFragmentManager.findFragmentByTag(PremiumFragment.TAG) ?: PremiumFragment()
            val args = Bundle()
            args.putString(EXTRA_SKU, sku)
            fragment.arguments = args
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, fragment, PremiumFragment.TAG)
                .commit()
        }
    }

    /**
     * Both premium SKUs share one title, and any unrecognised SKU falls back to the generic
     * payment title.
     */
    private fun String.toTitleResource() : Int {
        return when (this) {
            "buy_me_a_coffee" -> R.string.title_buy_me_a_coffee
            "upgrade_premium" -> R.string.title_premium
            "upgrade_premium_discount" -> R.string.title_premium
            else -> R.string.payment_activity_title
        }
    }

    companion object {

        /**
         * PremiumFragment reads its argument under its own key with the same string, so the two
         * values must stay equal.
         */
        private const val EXTRA_SKU = "sku"

        @JvmStatic
        fun buyMeACoffeeIntent(context: Context) : Intent {
            val intent = Intent(context, PaymentActivity::class.java)
            intent.putExtra(EXTRA_SKU, "buy_me_a_coffee")
            return intent
        }

        @JvmStatic
        fun premiumUpgradeIntent(context: Context) : Intent {
            val intent = Intent(context, PaymentActivity::class.java)
            intent.putExtra(EXTRA_SKU, "upgrade_premium")
            return intent
        }

        @JvmStatic
        fun discountPremiumIntent(context: Context) : Intent {
            val intent = Intent(context, PaymentActivity::class.java)
            intent.putExtra(EXTRA_SKU, "upgrade_premium_discount")
            return intent
        }

    }
}
