/*
 * Acts as a Hilt view component that implements the entry-point interfaces of several custom
 * views. Its only state is the app component passed to its constructor, which is final and never
 * reassigned.
 */
package app.di;

import app.views.bind.RowImageGroupViewEntryPoint;
import app.views.bind.HeaderMarker;
import app.views.bind.InputBoxEntryPoint;
import app.views.bind.AttachmentDocsEntryPoint;
import app.views.bind.LinkPreviewViewEntryPoint;
import app.views.bind.StoryHeaderEntryPoint;
import app.views.bind.ChatBoxViewEntryPoint;

public final class ViewComponent implements AttachmentDocsEntryPoint, ChatBoxViewEntryPoint, InputBoxEntryPoint, LinkPreviewViewEntryPoint, RowImageGroupViewEntryPoint, StoryHeaderEntryPoint, HeaderMarker, dagger.hilt.android.components.ViewComponent, dagger.hilt.internal.GeneratedComponent {

    public final AppComponent appComponent;

    public ViewComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }
}
