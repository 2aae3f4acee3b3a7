// Part of the stand-in for the app's backend (see ShopAdminServer): member cards.
package shopadmin;

import static shopadmin.ShopAdminServer.*;

final class CardActions {

	static void register() {
	}
}
