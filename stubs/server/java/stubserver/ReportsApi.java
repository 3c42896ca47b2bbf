package stubserver;

/** Daily reports: listing, sending, editing, deleting, approving, and who received and read them. */
class ReportsApi {

    static void register(final StubServer server) {
    }
}
