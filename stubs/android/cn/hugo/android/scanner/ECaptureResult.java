/*
 * Stand-in for cn.hugo.android.scanner.ECaptureResult of the app's QR scanner module (not served;
 * the camera is a device): the EventBus event carrying the scanned text.
 */
package cn.hugo.android.scanner;

public class ECaptureResult {

    private String result;

    public ECaptureResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
