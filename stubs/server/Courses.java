package server;

/** Endpoints of the courses (J30-J33). */
final class Courses {

    private Courses() {
    }

    static void register(Routes r) {
    }
}
