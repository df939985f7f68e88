/*
 * Implements DataRepository over one PartnerService: device calls are built into JSON-RPC maps by
 * makeBody, while auth, getData and favorite call typed service methods directly. Unlike
 * ClientDataRepositoryImpl, login sends the token whole and the notification switches use method
 * Device.Update.
 */
package app.fendetia.android.repository

import app.fendetia.android.model.VehicleInfo
import app.fendetia.android.model.response.CreateDevicePayload
import app.fendetia.android.model.response.CreateResponse
import app.fendetia.android.model.response.JsonRPCResponse
import app.fendetia.android.model.response.LoginResponse
import app.fendetia.android.model.response.Response
import app.fendetia.android.model.response.UpdateDeviceResponse
import app.fendetia.android.model.service.PartnerService

import io.reactivex.Single

import java.util.HashMap

class DataRepositoryImpl(private val service: PartnerService) : DataRepository {

  /**
   * Uses the same field mapping as the client repository, sent with method Device.Create.
   */
  override fun createDevice(_payload: CreateDevicePayload): Single<JsonRPCResponse<CreateResponse>> {
    return service.createDevice(
      makeBody("Device.Create", hashMapOf("uuid" to _payload.uuid,
        "token" to _payload.token,
        "installed_version" to _payload.installed_version,
        "app_version" to _payload.app_version,
        "app_build_number" to _payload.app_build_number,
        "sdk_version" to _payload.sdk_version,
        "os_version_code" to _payload.os_version_code,
        "os_build_name" to _payload.os_build_name,
        "support_abi" to _payload.support_abi,
        "manufacturer" to _payload.manufacturer,
        "device_model" to _payload.device_model,
        "timezone" to _payload.timezone,
        "location" to _payload.location,
        "area" to _payload.area,
        "gender" to _payload.gender,
        "age" to _payload.age,
        "phone_number" to _payload.phone_number,
        "news_agency" to _payload.news_agency,
        "platform" to _payload.platform))
    )
  }

  /**
   * Passes the token unchanged, so no length requirement applies here.
   */
  override fun login(uuid: String, token: String, userID: String): Single<JsonRPCResponse<UpdateDeviceResponse>> {
    return service.updateDevice(
      makeBody("Device.Update", hashMapOf("uuid" to uuid,
        "token" to token,
        "user_id" to userID))
    )
  }

  /**
   * Both notification switches reuse Device.Update, with only uuid and
   * receives_general_notification in the payload.
   */
  override fun turnOffNotification(uuid: String): Single<JsonRPCResponse<UpdateDeviceResponse>> {
    return service.updateDevice(
      makeBody("Device.Update", hashMapOf("uuid" to uuid,
        "receives_general_notification" to false))
    )
  }

  override fun turnOnNotification(uuid: String): Single<JsonRPCResponse<UpdateDeviceResponse>> {
    return service.updateDevice(
      makeBody("Device.Update", hashMapOf("uuid" to uuid,
        "receives_general_notification" to true))
    )
  }

  /**
   * Wraps payload as params.payload beside the fixed api_key and platform_unique_id, with jsonrpc
   * "2.0" and id 1 on every call.
   */
  fun makeBody(method: String, payload: HashMap<String, Any>): HashMap<String, Any> {
    val params = hashMapOf<String, Any>("api_key" to "YOUR_API_KEY",
      "platform_unique_id" to "YOUR_PLATFORM_UNIQUE_ID",
      "payload" to payload )
    return hashMapOf("id" to 1,
      "jsonrpc" to "2.0",
      "method" to method,
      "params" to params )
  }

  /**
   * Sends the fixed platform string "android" alongside the credentials.
   */
  override fun auth(id: String, password: String): Single<Response<LoginResponse>> {
    return service.login(id, password, "android")
  }

  /**
   * Adds the "Bearer " prefix, so callers pass the bare token; e.g. "abc" is sent as "Bearer abc".
   */
  override fun getData(query: String, token: String): Single<Response<List<VehicleInfo>>> {
    return service.vehicles("Bearer $token")
  }

  /**
   * Uses the same bearer prefixing; id and status are forwarded unchanged.
   */
  override fun favorite(token: String, id: String, status: Boolean): Single<Response<String>> {
    return service.favorite("Bearer $token", id, status)
  }
}
