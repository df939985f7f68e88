/*
 * Declares registering a user's token; the reply carries only success or failure.
 */
package app.fendetia.android.repository

import io.reactivex.Single

interface LegacyDataRepository {
  fun registerToken(userID: String, token: String, mbID: String): Single<Unit>
}
