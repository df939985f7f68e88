/*
 * Forwards token registration to LegacyService, always sending storeNumber as "1"; callers cannot
 * choose another value.
 */
package app.fendetia.android.repository

import app.fendetia.android.model.service.LegacyService

import io.reactivex.Single

class LegacyDataRepositoryImpl(private val service: LegacyService): LegacyDataRepository {

  override fun registerToken(userID: String, token: String, mbID: String): Single<Unit> {
    return service.register(userID, token, "1", mbID)
  }
}
