package com.dorvelin.dorvelin.domain.feature.transactions.model

import kotlinx.serialization.Serializable

// نشان می‌دهد که آیا مبلغ به حساب شما واریز شده (ورودی) یا از آن کسر شده (خروجی)
@Serializable
enum class TransactionDirection {
    CREDIT,   // واریزی
    DEBIT,    // برداشتی
    /**
     * Third value for transactions that are neither clearly credited nor debited.
     */
    UNKNOWN   // نامشخص
}
