/*
 * Single-method callback through which implementers receive a Config instance.
 */
package com.rendara.bubblenotificationq.config

interface ConfigListener {
    fun onConfigChanged(config: Config)
}
