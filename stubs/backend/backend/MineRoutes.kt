// Part of the backend stand-in (see BackendServer.kt): the endpoints of the mine screens.
package backend

internal fun BackendServer.mineRoutes() {
}
