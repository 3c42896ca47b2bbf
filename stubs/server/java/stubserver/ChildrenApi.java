package stubserver;

/** Children and guardians: adding, moving, profiles, guardians and their access codes. */
class ChildrenApi {

    static void register(final StubServer server) {
    }
}
