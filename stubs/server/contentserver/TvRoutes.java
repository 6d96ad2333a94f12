/*
 * Part of the stand-in for the app's content servers (see ContentServer): the requests of the TV screens,
 * answered from the catalog in the format that the app's own parsers read.
 */
package contentserver;

final class TvRoutes {

	private TvRoutes() {
	}

	static void register(ContentServer server) {
	}
}
