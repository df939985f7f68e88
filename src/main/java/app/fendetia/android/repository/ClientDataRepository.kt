/*
 * Declares the client server's device calls, each returning an RxJava Single of a JSON-RPC
 * envelope. A JSON-RPC error reply comes back as an envelope with its error filled, as
 * ServerCallsTest checks.
 */
package app.fendetia.android.repository

import app.fendetia.android.model.response.CreateDevicePayload
import app.fendetia.android.model.response.CreateResponse
import app.fendetia.android.model.response.JsonRPCResponse
import app.fendetia.android.model.response.UpdateDeviceResponse

import io.reactivex.Single

/**
 * The device calls of the client server, as JSON-RPC envelopes.
 */
interface ClientDataRepository {
  fun createDevice(_payload: CreateDevicePayload): Single<JsonRPCResponse<CreateResponse>>
  fun login(uuid: String, token: String, userID: String): Single<JsonRPCResponse<UpdateDeviceResponse>>
  fun turnOnNotification(uuid: String): Single<JsonRPCResponse<UpdateDeviceResponse>>
  fun turnOffNotification(uuid: String): Single<JsonRPCResponse<UpdateDeviceResponse>>
}
