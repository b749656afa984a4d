package com.dorvelin.dorvelin.domain.feature.transactions.model

import kotlinx.serialization.Serializable

/**
 * Encoded by constant name, so renaming a constant breaks already serialized data.
 */
@Serializable
enum class TransactionType {
    CHARGE,       // واریز
    REFUND,       // بازگشت
    PAYOUT,       // تسویه
    ADJUSTMENT,   // تعدیل
    TRANSFER,     // انتقال
    REVERSAL,     // برگشت
    COST,       // کارمزد
    UNKNOWN
}
