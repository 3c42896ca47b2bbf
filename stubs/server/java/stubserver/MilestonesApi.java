package stubserver;

/** Milestones: the catalogue's three levels and the children's evaluations. */
class MilestonesApi {

    static void register(final StubServer server) {
    }
}
