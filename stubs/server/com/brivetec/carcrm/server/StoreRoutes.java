// Part of the backend stand-in (see BackendServer): stores and dealers, contacts, bank and receiving accounts, change history.
package com.brivetec.carcrm.server;

import java.io.IOException;

class StoreRoutes {

	static void register(BackendServer s) throws IOException {
	}
}
