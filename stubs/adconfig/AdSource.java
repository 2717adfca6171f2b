/*
 * Stand-in for the ad service, which is not rebuilt here: no ad is ever to be had.
 */
package adconfig;

public class AdSource {
    public final Object data;

    public AdSource(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
