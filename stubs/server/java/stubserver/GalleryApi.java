package stubserver;

/** The gallery: listing, uploading, approving, renaming and deleting photos. */
class GalleryApi {

    static void register(final StubServer server) {
    }
}
