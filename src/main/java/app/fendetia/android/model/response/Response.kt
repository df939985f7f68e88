package app.fendetia.android.model.response

/**
 * The partner API's wrapper: success, a message, and the data on success.
 */
data class Response<T>(
  val success: Boolean,
  val message: String?,
  val data: T?
)
