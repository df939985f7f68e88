/*
 * The uuid sent back by the JSON-RPC createDevice call.
 */
package app.fendetia.android.model.response

data class CreateResponse(
  val uuid: String
)
