package server;

/** Endpoints of the start chain, main screen, home page, H5 pages. */
final class Home {

    private Home() {
    }

    static void register(Routes r) {
    }
}
