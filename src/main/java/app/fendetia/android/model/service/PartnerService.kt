/*
 * Retrofit interface to the server's JSON-RPC endpoint and its partner API. The two device calls
 * post a map body to the same path. login and favorite send form fields, and vehicles and favorite
 * need the Authorization header. Each call returns a Single that emits once with the parsed body.
 */
package app.fendetia.android.model.service

import app.fendetia.android.model.VehicleInfo
import app.fendetia.android.model.response.CreateResponse
import app.fendetia.android.model.response.JsonRPCResponse
import app.fendetia.android.model.response.LoginResponse
import app.fendetia.android.model.response.Response
import app.fendetia.android.model.response.UpdateDeviceResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

import java.util.HashMap

interface PartnerService {
  @POST(value = "/jsonrpc")
  fun createDevice(@Body body: HashMap<String, Any>): Single<JsonRPCResponse<CreateResponse>>

  @POST(value = "/jsonrpc")
  fun updateDevice(@Body body: HashMap<String, Any>): Single<JsonRPCResponse<UpdateDeviceResponse>>

  @POST(value = "/partner/login")
  @FormUrlEncoded
  fun login(
    @Field(value = "id") id: String,
    @Field(value = "password") password: String,
    @Field(value = "platform") platform: String
  ): Single<Response<LoginResponse>>

  /**
   * authorization is the whole header value, "Bearer <token>".
   */
  @GET(value = "/partner/vehicles")
  fun vehicles(@Header(value = "Authorization") authorization: String): Single<Response<List<VehicleInfo>>>

  /**
   * status goes out as the form text "true" or "false", beside the Authorization header.
   */
  @POST(value = "/partner/favorite")
  @FormUrlEncoded
  fun favorite(
    @Header(value = "Authorization") authorization: String,
    @Field(value = "id") id: String,
    @Field(value = "status") status: Boolean
  ): Single<Response<String>>
}
