// Part of the backend stand-in (see BackendServer): visit records and daily reports.
package com.brivetec.carcrm.server;

import java.io.IOException;

class VisitRoutes {

	static void register(BackendServer s) throws IOException {
	}
}
