/*
 * Holds one message row as an immutable value, together with the SQLDelight column adapters that
 * convert two of its Int properties to and from stored Long values.
 */
package com.dorvelin.dorvelin.db

import app.cash.sqldelight.ColumnAdapter

/**
 * Only id, page and animationId are non-null, and every other property may be null; as a data
 * class, equality and copy() cover all 29 properties.
 */
public data class Message(
  public val id: String,
  public val content: String?,
  public val createdAt: String?,
  public val sender: String?,
  public val type: String?,
  public val senderType: String?,
  public val conversationId: String?,
  public val file_id: String?,
  public val file_url: String?,
  public val file_size: Int?,
  public val file_original_name: String?,
  public val file_created_at: String?,
  public val page: Int,
  public val is_sent_by_me: Boolean?,
  public val is_sending: Boolean?,
  public val is_error: Boolean?,
  public val message_status: String?,
  public val invoice_id: String?,
  public val original_amount: Long?,
  public val discount_amount: Long?,
  public val payable_amount: Long?,
  public val status: String?,
  public val gateway: String?,
  public val paymentMethod: String?,
  public val attachments: String?,
  public val replyTo: String?,
  public val card_data: String?,
  public val invoice_json: String?,
  public val animationId: String,
) {
  /**
   * Each adapter decodes a stored Long into an Int when reading and encodes the Int back to a Long
   * when writing, for file_size and page respectively.
   */
  public class Adapter(
    public val file_sizeAdapter: ColumnAdapter<Int, Long>,
    public val pageAdapter: ColumnAdapter<Int, Long>,
  )
}
