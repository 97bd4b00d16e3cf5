package bitpit.launcher.util

import java.io.IOException

/** The app's backend could not be reached, or refused the call. */
class ServerConnectionException(cause: IOException) : IOException(cause.message, cause)
