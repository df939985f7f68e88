/*
 * Declares the app's remote operations: device registration and notification settings, which
 * return JSON-RPC replies, and sign-in, vehicle listing and favourites, which return Response
 * replies. Each returns an RxJava Single carrying one reply or an error.
 */
package app.fendetia.android.repository

import app.fendetia.android.model.VehicleInfo
import app.fendetia.android.model.response.CreateDevicePayload
import app.fendetia.android.model.response.CreateResponse
import app.fendetia.android.model.response.JsonRPCResponse
import app.fendetia.android.model.response.LoginResponse
import app.fendetia.android.model.response.Response
import app.fendetia.android.model.response.UpdateDeviceResponse

import io.reactivex.Single

interface DataRepository {
  fun createDevice(payload: CreateDevicePayload): Single<JsonRPCResponse<CreateResponse>>
  /**
   * Sends userID together with the device's uuid and token as a device update.
   */
  fun login(uuid: String, token: String, userID: String): Single<JsonRPCResponse<UpdateDeviceResponse>>
  fun turnOnNotification(uuid: String): Single<JsonRPCResponse<UpdateDeviceResponse>>
  fun turnOffNotification(uuid: String): Single<JsonRPCResponse<UpdateDeviceResponse>>
  /**
   * Takes raw credentials, unlike the token-based calls below it.
   */
  fun auth(id: String, password: String): Single<Response<LoginResponse>>
  fun getData(query: String, token: String): Single<Response<List<VehicleInfo>>>
  fun favorite(token: String, id: String, status: Boolean): Single<Response<String>>
}
