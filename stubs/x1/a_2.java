// Stand-in for the ad SDK's reward item (shrunk name x1.a_2); the game reads nothing from it.
package x1;

public class a_2 {
}
