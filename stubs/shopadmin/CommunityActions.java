// Part of the stand-in for the app's backend (see ShopAdminServer): message board, forum and statistics.
package shopadmin;

import static shopadmin.ShopAdminServer.*;

final class CommunityActions {

	static void register() {
	}
}
