/*
 * The uuid sent back by the JSON-RPC updateDevice call.
 */
package app.fendetia.android.model.response

data class UpdateDeviceResponse(
  val uuid: String
)
