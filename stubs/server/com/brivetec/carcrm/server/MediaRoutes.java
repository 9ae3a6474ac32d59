// Part of the backend stand-in (see BackendServer): photos: object storage, upload token and bind, order images, avatar and face uploads.
package com.brivetec.carcrm.server;

import java.io.IOException;

class MediaRoutes {

	static void register(BackendServer s) throws IOException {
	}
}
