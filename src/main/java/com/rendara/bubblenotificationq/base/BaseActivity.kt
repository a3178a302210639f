/*
 * Abstract activity base that adds no members, inheriting everything from ThemedActivity.
 */
package com.rendara.bubblenotificationq.base

abstract class BaseActivity : ThemedActivity() {
}
