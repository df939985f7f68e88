package app.fendetia.android.model.service

import app.fendetia.android.model.response.CreateResponse
import app.fendetia.android.model.response.JsonRPCResponse
import app.fendetia.android.model.response.UpdateDeviceResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

import java.util.HashMap

interface ClientService {
  /**
   * Both post a JSON-RPC body built by makeBody; the method inside the body tells them apart.
   */
  @POST(value = "/jsonrpc")
  fun createDevice(@Body body: HashMap<String, Any>): Single<JsonRPCResponse<CreateResponse>>

  @POST(value = "/jsonrpc")
  fun updateDevice(@Body body: HashMap<String, Any>): Single<JsonRPCResponse<UpdateDeviceResponse>>
}
