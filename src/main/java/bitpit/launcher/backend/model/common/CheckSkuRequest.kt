package bitpit.launcher.backend.model.common

import kotlinx.serialization.Serializable

/** Asks the backend whether the sku may be bought by this app version. */
@Serializable
class CheckSkuRequest(val sku: String, val appVersion: String)
