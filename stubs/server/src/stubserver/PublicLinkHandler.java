// Replacement server for the app's backend, for runs and tests here: files shared by a public link
// (seed "publicLinks"), downloaded without a sign-in, e.g. the feedback culture cards' ZIP.
package stubserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/** GET public-link/{id}/download: the link's ZIP of its files (generated images for image names). */
final class PublicLinkHandler implements Handler {
    private final Store store;

    PublicLinkHandler(Store store) {
        this.store = store;
    }

    @Override
    public MockResponse handle(Req r) {
        if (r.match("GET", "public-link/{id}/download")) return download(r);
        return null;
    }

    private MockResponse download(Req r) {
        Map<String, Object> link = store.find("publicLinks", r.p("id"));
        if (link == null) return Req.error(404, "No such public link");
        Buffer zip = new Buffer();
        try (ZipOutputStream out = new ZipOutputStream(zip.outputStream())) {
            for (Object file : Json.list(link.get("files"))) {
                out.putNextEntry(new ZipEntry(String.valueOf(file)));
                out.write(Images.generated(String.valueOf(file)));
                out.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/zip")
            .setHeader("Content-Disposition", "attachment; filename=\"" + Json.str(link, "name") + "\"").setBody(zip);
    }
}
