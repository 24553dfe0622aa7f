package server;

/** Endpoints of the certification and business card (J11, J13, J14, J16, J17). */
final class Certification {

    private Certification() {
    }

    static void register(Routes r) {
    }
}
