/*
 * Holds two flags for a web view, whether its URL was loaded and whether its page finished, with
 * equality, hashing and text built from both.
 */
package app.webview;

public final class WebViewState {
    /**
     * The fields are mutable, so changing one on an instance stored as a map key or set member
     * changes its hash.
     */
    public boolean urlLoaded = false;
    public boolean pageFinished = false;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WebViewState)) {
            return false;
        }
        WebViewState that = (WebViewState) obj;
        if (this.urlLoaded != that.urlLoaded) {
            return false;
        }
        return this.pageFinished == that.pageFinished;
    }

    @Override
    public final int hashCode() {
        // Hash is 31 times the first flag's hash plus the second's; with true as 1231 and false as
        // 1237, (true, false) gives 1231*31+1237 = 39398.
        int result = Boolean.hashCode(this.urlLoaded);
        return (result * 31) + Boolean.hashCode(this.pageFinished);
    }

    @Override
    public final String toString() {
        return "WebViewState(urlLoaded=" + this.urlLoaded + ", pageFinished=" + this.pageFinished + ")";
    }
}
