/*
 * Receives the positive-button click of a dialog, identified by its tag.
 */
package com.rendara.bubblenotificationq.ui.home

interface ExitDialogCallback {
  fun onDialogPositiveClicked(tag: String)
}
