package server;

/** Endpoints of the points and invitations (J53-J56). */
final class Points {

    private Points() {
    }

    static void register(Routes r) {
    }
}
