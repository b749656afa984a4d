/*
 * Lists the serializable ledger entry kinds, written by kotlinx.serialization under their constant
 * names by default.
 */
package com.dorvelin.dorvelin.domain.feature.transactions.model

import kotlinx.serialization.Serializable

@Serializable
enum class LedgerType {
    USER_REVENUE,

    SYSTEM_REVENUE,

    TAX,

    FEE,

    ESCROW,

    REFUND,

    COST,

    UNKNOWN;
}
