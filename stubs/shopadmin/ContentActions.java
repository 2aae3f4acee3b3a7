// Part of the stand-in for the app's backend (see ShopAdminServer): articles, photo albums, image upload and the shared pickers.
package shopadmin;

import static shopadmin.ShopAdminServer.*;

final class ContentActions {

	static void register() {
	}
}
