// Part of the backend stand-in (see BackendServer.kt): the endpoints of the chat screens.
package backend

internal fun BackendServer.chatRoutes() {
}
