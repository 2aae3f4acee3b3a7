// Part of the stand-in for the app's backend (see ShopAdminServer): restaurant menu, orders, tables and their settings.
package shopadmin;

import static shopadmin.ShopAdminServer.*;

final class RepastActions {

	static void register() {
	}
}
