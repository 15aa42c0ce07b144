/*
 * Stand-in for konfetti (nl.dionsegijn:konfetti), which is not served: the particle shapes the app
 * names, in the package the library uses.
 */
package nl.dionsegijn.konfetti.models;

public enum Shape {
    SQUARE,
    CIRCLE
}
