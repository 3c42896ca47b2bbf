package stubserver;

/** Events: listing, creating, editing, deleting, approving, and who received them. */
class EventsApi {

    static void register(final StubServer server) {
    }
}
