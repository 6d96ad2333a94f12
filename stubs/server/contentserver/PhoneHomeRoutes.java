/*
 * Part of the stand-in for the app's content servers (see ContentServer): the requests of the phone home, its channel pages and the channel editor (issue: the phone home),
 * answered from the catalog in the format that the app's own parsers read.
 */
package contentserver;

final class PhoneHomeRoutes {

	private PhoneHomeRoutes() {
	}

	static void register(ContentServer server) {
	}
}
