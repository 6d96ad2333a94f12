/*
 * Part of the stand-in for the app's content servers (see ContentServer): the requests of the pad screens,
 * answered from the catalog in the format that the app's own parsers read.
 */
package contentserver;

final class PadRoutes {

	private PadRoutes() {
	}

	static void register(ContentServer server) {
	}
}
