/*
 * Hosts the billing screen. It inflates the activity layout, installs the toolbar as the action
 * bar with an up arrow, and places a billing fragment in the container under the tag
 * "fragmentBilling". Subclasses can swap in a different fragment by overriding createFragment.
 */
package app.billing

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.billing.binding.Id
import app.billing.binding.Layout

open class BillingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layout.activity_billing)


        val toolbar = findViewById<Toolbar>(Id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A fragment already registered under this tag, such as one restored after recreation, is
        // reused, and createFragment runs only when none exists.
        var fragment = supportFragmentManager.findFragmentByTag("fragmentBilling")
        if (fragment == null) fragment = createFragment()

        val ft = supportFragmentManager.beginTransaction()
        ft.replace(Id.fragment_container, fragment, "fragmentBilling")
        ft.commit()
    }

    open fun createFragment(): Fragment {
        return BillingFragment()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow acts like back and is reported as handled.
            android.R.id.home -> {
                super.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
