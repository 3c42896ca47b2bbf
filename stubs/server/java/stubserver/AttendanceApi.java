package stubserver;

/** Check-in (the director's grid and the teacher's day) and payment tracking. */
class AttendanceApi {

    static void register(final StubServer server) {
    }
}
