package server;

/** Endpoints of the orders (J21-J28). */
final class Orders {

    private Orders() {
    }

    static void register(Routes r) {
    }
}
