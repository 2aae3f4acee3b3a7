// Part of the stand-in for the app's backend (see ShopAdminServer): shop and group-buy.
package shopadmin;

import static shopadmin.ShopAdminServer.*;

final class StoreActions {

	static void register() {
	}
}
