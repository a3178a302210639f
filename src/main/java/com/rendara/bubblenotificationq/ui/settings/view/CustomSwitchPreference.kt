/*
 * Switch preference whose toggle on click can be turned off with setClickEnabled; everything else
 * comes from SwitchPreferenceCompat.
 */
package com.rendara.bubblenotificationq.ui.settings.view

import android.content.Context
import android.util.AttributeSet
import androidx.preference.SwitchPreferenceCompat

class CustomSwitchPreference : SwitchPreferenceCompat {

  private var clickable: Boolean = true

  fun setClickEnabled(isClickable: Boolean) {
    clickable = isClickable
  }

  /**
   * When clicking is disabled, the click is swallowed, so the checked state and persisted value
   * stay unchanged.
   */
  override fun onClick() {
    if (clickable) {
      super.onClick()
    }
  }

  constructor(context: Context) : super(context)
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
      super(context, attrs, defStyleAttr, defStyleRes)
}
