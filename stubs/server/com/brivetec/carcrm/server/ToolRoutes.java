// Part of the backend stand-in (see BackendServer): account tools: feedback, password, phone, positions, web pages.
package com.brivetec.carcrm.server;

import java.io.IOException;

class ToolRoutes {

	static void register(BackendServer s) throws IOException {
	}
}
