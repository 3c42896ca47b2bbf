package stubserver;

/** The director's settings: subjects, school settings, standards, classes, payment plans and meals. */
class SettingsApi {

    static void register(final StubServer server) {
    }
}
