/*
 * Stand-in for the ad service, which is not rebuilt here: no ad is ever to be had.
 */
package adservice;

public class AdManager {
    public final String info;

    public AdManager(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }
}
