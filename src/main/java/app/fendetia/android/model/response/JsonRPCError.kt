/*
 * An error's numeric code and message, as JSON-RPC reports them.
 */
package app.fendetia.android.model.response

data class JsonRPCError(
  val code: Int,
  val message: String
)
