/*
 * Launches the billing activity under Robolectric and checks that its in-app list shows the three
 * store items in order, each with its title and price, and that the third row has an icon.
 */
package app.billing

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.billing.binding.data.idleUntil
import com.rendara.bubblenotificationq.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillingActivityTest {

    @Test
    fun showsTheStoreItemsWithTitlesAndPrices() {
        val activity = Robolectric.buildActivity(BillingActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.inappList)

        // Rows appear only after the items have loaded off the main thread. idleUntil pumps the
        // looper until three children are laid out, and fails after 20 seconds.
        idleUntil { list.childCount == 3 }
        val rows = (0 until 3).map { list.getChildAt(it) }
        assertEquals(listOf("Premium", "Premium (discount)", "Buy me a coffee"),
            rows.map { it.findViewById<TextView>(R.id.title).text.toString() })
        assertEquals(listOf("$2.99", "$1.49", "$0.99"), rows.map { it.findViewById<TextView>(R.id.price).text.toString() })
        assertNotNull(rows[2].findViewById<ImageView>(R.id.icon).drawable)
    }
}
