package com.rendara.payment.data.local.entity

/**
 * What a purchase gives the user. Each kind has its own table with a single row, so all are kept
 * under the same id and a newer status replaces the older one.
 */
abstract class Entitlement {
    var id: Int = 1
}

/** Kept in the coffee table: a row exists once the user has bought a coffee. */
class Coffee : Entitlement()

/** Kept in the gold_status table. */
class GoldStatus(val entitled: Boolean) : Entitlement()
