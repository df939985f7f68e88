/*
 * Holds one JSON-RPC reply: the request id, the raw result element and an error object.
 */
package app.fendetia.android.model.response

import com.google.gson.JsonElement

data class JsonRPCResponse<out T>(
  val id: Long,
  val result: JsonElement,
  val error: JsonRPCError
)
