package app.fendetia.android.model.service

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LegacyService {
  /**
   * Sends the four values as form fields; the reply is read as Unit, so callers learn only success
   * or failure.
   */
  @POST(value = "/admin/register.php")
  @FormUrlEncoded
  fun register(
    @Field(value = "userID") userID: String,
    @Field(value = "token") token: String,
    @Field(value = "storeNumber") storeNumber: String,
    @Field(value = "mb_id") mbID: String
  ): Single<Unit>
}
