/*
 * Ad placements; AdUnitManager indexes its id array by these ordinals, so their order matters.
 */
package lib.app.config.ads;

public enum AdPlacement {
    Native_Guide_Exit,
    Native_Guide_Exit_Default,
    Native_Theme_Apply
}
