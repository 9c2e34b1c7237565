// Stand-in for the Android support library (recyclerview-v7), which no reachable registry serves.
// This stand-in does not animate.
package android.support.v7.widget;

public class DefaultItemAnimator {
}
