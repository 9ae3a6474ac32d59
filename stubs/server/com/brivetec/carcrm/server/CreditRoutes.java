// Part of the backend stand-in (see BackendServer): credit check and its verdict, OCR signing, face capture uploads, VIN lookup.
package com.brivetec.carcrm.server;

import java.io.IOException;

class CreditRoutes {

	static void register(BackendServer s) throws IOException {
	}
}
