/*
 * A vehicle entry from the partner vehicles call, with its favorite flag.
 */
package app.fendetia.android.model

data class VehicleInfo(
  val id: String,
  val name: String,
  val number: String,
  val favorite: Boolean
)
