package com.rendara.bubblenotificationq.util

import android.animation.AnimatorListenerAdapter

/**
 * An animator listener whose callbacks all do nothing; subclasses override the ones they need.
 */
abstract class AnimationEndListener : AnimatorListenerAdapter()
