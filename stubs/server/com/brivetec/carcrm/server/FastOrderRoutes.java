// Part of the backend stand-in (see BackendServer): fast orders: list, new, applicant info, detail and conversion to a normal order.
package com.brivetec.carcrm.server;

import java.io.IOException;

class FastOrderRoutes {

	static void register(BackendServer s) throws IOException {
	}
}
