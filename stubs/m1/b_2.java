// Stand-in for the ad SDK's initialization status (shrunk name m1.b_2); the game reads nothing from it.
package m1;

public class b_2 {
}
