/*
 * Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview), which is not served: the
 * animation types the app names, in the package the library uses.
 */
package com.rd.animation.type;

/** How the selected dot is told apart: NONE by colour only, SCALE also drawn larger. */
public enum AnimationType {
    NONE,
    SCALE
}
