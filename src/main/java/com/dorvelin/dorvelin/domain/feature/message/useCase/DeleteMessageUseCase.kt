/*
 * Deletes a message from local storage first and then remotely, reporting progress as a cold flow
 * of DataResult values: Loading(true), then a Success or Error, then Loading(false).
 */
package com.dorvelin.dorvelin.domain.feature.message.useCase

import com.dorvelin.dorvelin.domain.feature.message.repository.MessageRepository
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DeleteMessageUseCase (
    private val messageRepository: MessageRepository
){

    operator fun invoke(messageId : String): Flow<DataResult<Unit>> {
        return flow<DataResult<Unit>> {

            emit(DataResult.Loading(true))

           try {
              messageRepository.deleteMessageLocal(messageId)
               try {
                   val response = messageRepository.deleteMessageRemote(messageId)

                   // Because `success` is compared with true, a null result counts as failure.
                   if (response.success == true) {
                       emit(DataResult.Success(Unit))
                   } else {
                       emit(DataResult.Error(Exception(response.persianMessage)))
                   }
               } catch (e : Exception) {
                   // a failed remote delete is ignored; the local delete already happened
                   emit(DataResult.Success(Unit))
               }

           }catch (e : Exception){
               // Cancellation is rethrown so the collector stops the flow instead of receiving it
               // as an Error.
               if (e is CancellationException) throw e
               emit(DataResult.Error(e))
           }
            finally {
                // This emits after either Success or Error, so the collector can clear its loading
                // state.
                emit(DataResult.Loading(false))
            }

        }
    }

}
