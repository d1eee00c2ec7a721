/*
 * Package-private marker type that implements TypeMarker with Void as its type argument.
 */
package com.amazon.tv.carousel.view;

import com.amazon.tv.util.TypeMarker;

class VoidCallbackStub implements TypeMarker<Void> {
	
}
