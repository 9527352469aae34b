/*
 * Submit callback that sends either kudos or a poll, depending on isKudos. For kudos it maps each
 * SelectedContact to its user id and passes the title, description, those ids and the view model's
 * uploaded files to onKudosSubmit. For a poll it passes the title, options and uploaded files to
 * onPollSubmit, leaving description and selectedItems unused.
 */
package app.kudos.ui;

import app.contacts.SelectedContact;

import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel;

import java.util.ArrayList;
import java.util.List;

import zq.o_2;
import zq.p_2;

public final class SubmitPollOrKudosAction implements zq.a_2 {
    public final boolean isKudos;
    public final p_2 onKudosSubmit;
    public final String title;
    public final String description;
    public final List selectedItems;
    public final CreatePollOrKudosViewModel viewModel;
    public final o_2 onPollSubmit;
    public final List options;

    public SubmitPollOrKudosAction(boolean isKudos, p_2 onKudosSubmit,
                                   String title, String description, List selectedItems,
                                   CreatePollOrKudosViewModel viewModel, o_2 onPollSubmit,
                                   List options) {
        this.isKudos = isKudos;
        this.onKudosSubmit = onKudosSubmit;
        this.title = title;
        this.description = description;
        this.selectedItems = selectedItems;
        this.viewModel = viewModel;
        this.onPollSubmit = onPollSubmit;
        this.options = options;
    }

    @Override
    public final Object invoke() {
        boolean isKudos = this.isKudos;
        String title = this.title;
        CreatePollOrKudosViewModel viewModel = this.viewModel;
        if (isKudos) {
            ArrayList contactIds = new ArrayList<>(mq.e0_2.collectionSizeOrDefault(
                    (Iterable) selectedItems, 10
            ));
            // Every element must be a SelectedContact with a non-null user, or the cast or the
            // field access throws. An empty selection yields an empty id list.
            for (SelectedContact item : (Iterable<SelectedContact>) selectedItems) {
                contactIds.add(item.user.id);
            }
            // The uploaded files are read when the action runs, not when it is built, so files
            // added in between are included.
            List uploadedFiles = viewModel.getUploadedFiles();
            this.onKudosSubmit.invoke(title, this.description, contactIds, uploadedFiles);
        } else {
            List uploadedFiles = viewModel.getUploadedFiles();
            this.onPollSubmit.invoke(title, this.options, uploadedFiles);
        }
        return lq.t0_2.a;
    }
}
