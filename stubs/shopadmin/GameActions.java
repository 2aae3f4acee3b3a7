// Part of the stand-in for the app's backend (see ShopAdminServer): lottery games, red packets, surveys and custom forms.
package shopadmin;

import static shopadmin.ShopAdminServer.*;

final class GameActions {

	static void register() {
	}
}
