// Part of the backend stand-in (see BackendServer): orders: list, search, detail, flow, comments, blacklist check; messages.
package com.brivetec.carcrm.server;

import java.io.IOException;

class OrderRoutes {

	static void register(BackendServer s) throws IOException {
	}
}
