// Stand-in for the host app's VIVO flavour marker (the host is not part of this project).
package com.teldafen.mobile.spdt.annotation;

public @interface VIVO {
}
