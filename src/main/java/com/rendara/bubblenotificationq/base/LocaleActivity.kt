/*
 * Abstract activity that sets the resource locale right after super.onCreate: the device default
 * when PreferenceStore reports the default language, otherwise Locale.US.
 */
package com.rendara.bubblenotificationq.base

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.rendara.bubblenotificationq.util.PreferenceStore
import java.util.Locale

abstract class LocaleActivity : AppCompatActivity() {
    /**
     * Both SDK branches call setLocale the same way; the configuration is changed in place and
     * pushed back with the deprecated updateConfiguration, and subclasses may override this.
     */
    protected open fun applyLocale(locale: Locale) {
        val resources = resources
        val displayMetrics = resources.displayMetrics
        val configuration = resources.configuration
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale)
        } else {
            configuration.setLocale(locale)
        }
        //noinspection deprecation
        resources.updateConfiguration(configuration, displayMetrics)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val locale: Locale
        if (PreferenceStore.isDefaultLanguage(this)) {
            locale = Locale.getDefault()
            applyLocale(locale)
        } else {
            locale = Locale.US
            applyLocale(locale)
        }
    }
}
