/*
 * Stand-in for the ad service, which is not rebuilt here: no ad is ever to be had.
 */
package adconfig;

public class AdRequestType {
}
