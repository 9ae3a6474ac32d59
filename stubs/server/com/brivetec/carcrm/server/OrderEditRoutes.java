// Part of the backend stand-in (see BackendServer): the order editor: open and submit an order, tab 1 checklist, applicant, car and loan terms, finance product, loan image slots, pickers' dictionaries.
package com.brivetec.carcrm.server;

import java.io.IOException;

class OrderEditRoutes {

	static void register(BackendServer s) throws IOException {
	}
}
