/*
 * Part of the stand-in for the app's content servers (see ContentServer): the requests of the phone search, live, VIP, channel lists and user tab,
 * answered from the catalog in the format that the app's own parsers read.
 */
package contentserver;

final class PhoneListRoutes {

	private PhoneListRoutes() {
	}

	static void register(ContentServer server) {
	}
}
