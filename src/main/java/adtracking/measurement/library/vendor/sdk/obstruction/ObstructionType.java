/*
 * The four kinds an obstruction can be tagged with.
 */
package adtracking.measurement.library.vendor.sdk.obstruction;

public enum ObstructionType {
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER
}
