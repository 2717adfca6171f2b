/*
 * Stand-in for the ad service, which is not rebuilt here: no ad is ever to be had.
 */
package ads.request;

public class AdLoadRequest {
    public final Object requestData;

    public AdLoadRequest(Object requestData) {
        this.requestData = requestData;
    }

    public Object getRequestData() {
        return requestData;
    }
}
