/*
 * Defines the store product ids (SKUs) for the subscription plans, with one singleton per plan
 * holding its SKU string.
 */
package com.quadeza.app.interfaces

interface SubscriptionsInterface {
    /**
     * The private constructor means the only instances are the singletons declared below.
     */
    sealed class Subscription private constructor(val sku: String) {
        object OneMonthSubscription : Subscription(ONE_MONTH_SUBSCRIPTION)
        object ThreeMonthSubscription : Subscription(THREE_MONTH_SUBSCRIPTION)
        object SixMonthSubscription : Subscription(SIX_MONTH_SUBSCRIPTION)
        object YearlySubscription : Subscription(YEARLY_SUBSCRIPTION)
        object TestSubscription: Subscription(TEST_SUBSCRIPTION)
        companion object {
            /**
             * Holds four SKUs and leaves out the test SKU, so any membership check against this
             * list rejects quadeza_test even though TestSubscription exists.
             */
            fun getAllowedSubscriptions(): List<String> = listOf(ONE_MONTH_SUBSCRIPTION, THREE_MONTH_SUBSCRIPTION, SIX_MONTH_SUBSCRIPTION, YEARLY_SUBSCRIPTION)
            const val ONE_MONTH_SUBSCRIPTION = "quadeza_one_month"
            const val THREE_MONTH_SUBSCRIPTION = "quadeza_three_month"
            const val SIX_MONTH_SUBSCRIPTION = "quadeza_six_month"
            const val YEARLY_SUBSCRIPTION = "quadeza_yearly"
            const val TEST_SUBSCRIPTION = "quadeza_test"
        }
    }
}
