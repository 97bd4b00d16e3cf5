package bitpit.launcher.util

/** Thrown when a `when` meets a case it does not handle. */
class SwitchCaseException(value: Any?) : IllegalStateException("Unhandled case: $value")
