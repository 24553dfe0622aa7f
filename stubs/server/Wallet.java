package server;

/** Endpoints of the wallet, salary, coupons (J44-J51). */
final class Wallet {

    private Wallet() {
    }

    static void register(Routes r) {
    }
}
