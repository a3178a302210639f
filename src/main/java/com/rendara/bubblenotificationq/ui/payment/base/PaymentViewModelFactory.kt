/*
 * Builds view models that need a SKU as well as the Application by reflectively calling their
 * (Application, String) constructor. Any other ViewModel class goes to the default no-argument
 * factory.
 */
package com.rendara.bubblenotificationq.ui.payment.base

import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Keep
class PaymentViewModelFactory(private val application: Application, private val sku: String) :
    ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (AndroidViewModel::class.java.isAssignableFrom(modelClass)) {
            try {
                // Any reflection failure, such as a missing two-argument constructor, is rethrown
                // wrapped with the class name.
                modelClass
                    .getConstructor(Application::class.java, String::class.java)
                    .newInstance(application, sku)
            } catch (e: Exception) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
        } else super.create(modelClass)
    }
}
