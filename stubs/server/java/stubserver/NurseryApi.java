package stubserver;

/** The nursery day log: the item catalogue and each child's days. */
class NurseryApi {

    static void register(final StubServer server) {
    }
}
