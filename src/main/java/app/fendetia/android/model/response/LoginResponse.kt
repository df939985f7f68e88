/*
 * The token and name sent back by the partner login call.
 */
package app.fendetia.android.model.response

data class LoginResponse(
  val token: String,
  val name: String
)
