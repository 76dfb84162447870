/*
 * Geb module locating top-level navigation links and the mini-cart link, with a helper that hovers
 * New Arrivals to open its submenu.
 */
package com.melvilor.webtest.module.navigation

import geb.Module

class NavigationModule extends Module {
	static content = {
		level1Electronics { $(text: 'ELECTRONICS', 'li a.level-1') }
		level1NewArrivals { $(text: 'NEW ARRIVALS', 'li.first a.level-1') }
		level2Womens(required: false) { $(text: 'WOMENS', 'li.first a.level-2') }
		topLevelNavigation { String navigationText ->
			$(text: contains(navigationText), 'li a.level-1')
		}
		miniCartLink { $('span.mini-cart-label a') }
	}

	void showNewArrivals() {
		$(text: 'NEW ARRIVALS', 'li.first a.level-1').jquery.mouseover()
		// Polls until level2Womens is truthy, so callers can use the submenu once this returns.
		waitFor {
			level2Womens
		}
	}
}
