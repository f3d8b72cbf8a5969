/* Stand-in for the picker library's item interface: an item that gives the text its wheel shows. */
package common.ui.data;

public interface ValueProvider {
    String provideValue();
}
