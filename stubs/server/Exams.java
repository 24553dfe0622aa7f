package server;

/** Endpoints of the exams (J34-J43). */
final class Exams {

    private Exams() {
    }

    static void register(Routes r) {
    }
}
