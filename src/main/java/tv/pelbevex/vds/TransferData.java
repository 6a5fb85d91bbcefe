/*
 * A plain holder for one String, which stays null until setResult is called, so readers have to
 * handle null.
 */
package tv.pelbevex.vds;

/**
 * The text result of a VideoDataService native call (the program URLs, the version), set by the
 * native side.
 */
public class TransferData {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
