// Part of the backend stand-in (see BackendServer.kt): the endpoints of the home screens.
package backend

internal fun BackendServer.homeRoutes() {
}
