// Stand-in for the app's backend (stand-in server): the endpoints of one area of the app.
package server;

/** Endpoints of the screens not reached from the start (J12, J15, J57, J58, J60). */
final class Legacy {

    private Legacy() {
    }

    static void register(Routes r) {
    }
}
