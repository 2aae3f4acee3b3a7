// Part of the stand-in for the app's backend (see ShopAdminServer): WeChat account setup, replies and mass messages, microsite look and WeChat menu.
package shopadmin;

import static shopadmin.ShopAdminServer.*;

final class SiteActions {

	static void register() {
	}
}
