/*
 * Part of the stand-in for the app's content servers (see ContentServer): the requests of the phone detail, play, comments and downloads,
 * answered from the catalog in the format that the app's own parsers read.
 */
package contentserver;

final class PhoneDetailRoutes {

	private PhoneDetailRoutes() {
	}

	static void register(ContentServer server) {
	}
}
