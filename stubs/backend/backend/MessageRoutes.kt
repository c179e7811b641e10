// Part of the backend stand-in (see BackendServer.kt): the endpoints of the message screens.
package backend

internal fun BackendServer.messageRoutes() {
}
