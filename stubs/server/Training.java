package server;

/** Endpoints of the training registration and the bank SDK (J52, J59). */
final class Training {

    private Training() {
    }

    static void register(Routes r) {
    }
}
