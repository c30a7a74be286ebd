package com.syrino.android.features.payments.screens

import com.syrino.android.data.json.finance.PlanData

/**
 * The yearly plan of a bundle's plans; with no yearly plan, the first plan (an empty plan when
 * there are none).
 */
internal val List<PlanData>.annual: PlanData
    get() = firstOrNull { it.isYearly() } ?: firstOrNull() ?: PlanData()

/**
 * The monthly plan of a bundle's plans; with no monthly plan, the last plan (an empty plan when
 * there are none).
 */
internal val List<PlanData>.monthly: PlanData
    get() = firstOrNull { it.isMonthly() } ?: lastOrNull() ?: PlanData()

/**
 * The plan's amount in the currency's sub unit, as plans are compared by it.
 */
internal val PlanData.price: Int
    get() = amount
