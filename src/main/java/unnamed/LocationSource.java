/*
 * Receives each fix map that GnssLocationListener posts on the main thread.
 */
package unnamed;

/** The screens' side's sink of location fixes, set as MainActivity.gnssSource while it listens. */
public interface LocationSource {
    void success(Object event);
}
