/*
 * Turns device calls into JSON-RPC request maps and hands them to ClientService. Each public
 * method builds a payload map, wraps it with makeBody, and returns the service's Single without
 * further handling, so failures reach the caller through that Single.
 */
package app.fendetia.android.repository

import app.fendetia.android.model.response.CreateDevicePayload
import app.fendetia.android.model.response.CreateResponse
import app.fendetia.android.model.response.JsonRPCResponse
import app.fendetia.android.model.response.UpdateDeviceResponse
import app.fendetia.android.model.service.ClientService

import io.reactivex.Single

import java.util.HashMap

class ClientDataRepositoryImpl(private val service: ClientService): ClientDataRepository {

  /**
   * Copies every payload field under the snake_case key shown and sends it with method
   * Device.Create.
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
   * Sends Device.Update with the token minus its first eight characters, e.g. "ABCDEFGH1234"
   * becomes "1234"; a token shorter than eight characters makes substring throw before any request
   * is built.
   */
  override fun login(uuid: String, token: String, userID: String): Single<JsonRPCResponse<UpdateDeviceResponse>> {
    return service.updateDevice(
      makeBody("Device.Update", hashMapOf("uuid" to uuid,
        "token" to token.substring(8),
        "user_id" to userID))
    )
  }

  /**
   * Both notification switches send Device.UpdateSetting and differ only in the boolean stored
   * under receives_general_notification.
   */
  override fun turnOffNotification(uuid: String): Single<JsonRPCResponse<UpdateDeviceResponse>> {
    return service.updateDevice(
      makeBody("Device.UpdateSetting", hashMapOf("uuid" to uuid,
        "receives_general_notification" to false))
    )
  }

  override fun turnOnNotification(uuid: String): Single<JsonRPCResponse<UpdateDeviceResponse>> {
    return service.updateDevice(
      makeBody("Device.UpdateSetting", hashMapOf("uuid" to uuid,
        "receives_general_notification" to true))
    )
  }

  /**
   * Builds the JSON-RPC 2.0 envelope: the caller's payload goes under params.payload beside the
   * fixed api_key and platform_unique_id values, and the id is 1 on every request.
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
}
