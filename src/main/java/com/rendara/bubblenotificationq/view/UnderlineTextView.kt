/*
 * Text view that underlines all of its text by setting the underline flag on its paint once, at
 * construction.
 */
package com.rendara.bubblenotificationq.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

@SuppressLint("AppCompatCustomView")
class UnderlineTextView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet?
) : AppCompatTextView(context, attrs) {

  init {
    paint?.isUnderlineText = true
  }
}
