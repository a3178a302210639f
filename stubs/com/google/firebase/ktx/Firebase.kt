package com.google.firebase.ktx

/**
 * Stand-in for the Firebase Kotlin entry point (com.google.firebase:firebase-common-ktx, not
 * served at a version that fits): the receiver of the products' extension properties.
 */
object Firebase
