package app.fendetia.android.model.response

/**
 * The fields of Device.Create, in the order the server's payload lists them.
 */
data class CreateDevicePayload(
  val uuid: String,
  val token: String,
  val installed_version: String,
  val app_version: String,
  val app_build_number: String,
  val sdk_version: String,
  val os_version_code: String,
  val os_build_name: String,
  val support_abi: String,
  val manufacturer: String,
  val device_model: String,
  val timezone: String,
  val location: String,
  val area: String,
  val gender: String,
  val age: String,
  val phone_number: String,
  val news_agency: String,
  val platform: String
)
