// Part of the backend stand-in (see BackendServer): order tabs 2-4: pre-loan checklist and supplementary info, repayment and fund cards, PuFa and XinWang flows, insurance, GPS, final submit.
package com.brivetec.carcrm.server;

import java.io.IOException;

class OrderTabsRoutes {

	static void register(BackendServer s) throws IOException {
	}
}
