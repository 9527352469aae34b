package app.persistence.dao;

import app.chat.model.Attachment2;
import com.quaranix.messenger.android.io.model.UploadState;
import d9.g0_2;
import d9.l_2;
import j9.i_2;

/**
 * Binds an Attachment2 to file_upload statements: variant 0 deletes by id, any other variant
 * updates the row.
 */
public final class FileUploadEntityAdapter extends l_2 {

    // 0 deletes by id, any other value updates the whole row.
    public final int variant;
    public final FileUploadDao owner;

    public FileUploadEntityAdapter(FileUploadDao dao, g0_2 database, int i) {
        super(database, 0);
        this.variant = i;
        this.owner = dao;
    }

    public void bind(i_2 statement, Attachment2 attachment) {
        switch (variant) {
            default: {
                String id = attachment.id;
                // A null value is bound as SQL NULL at its index; otherwise its text is bound. The
                // same pattern repeats for every field below.
                if (id == null) {
                    statement.Z(1);
                } else {
                    statement.n(1, id);
                }
                String serverUid = attachment.serverUid;
                if (serverUid == null) {
                    statement.Z(2);
                } else {
                    statement.n(2, serverUid);
                }
                String localUri = attachment.localUri;
                if (localUri == null) {
                    statement.Z(3);
                } else {
                    statement.n(3, localUri);
                }
                String filename = attachment.filename;
                if (filename == null) {
                    statement.Z(4);
                } else {
                    statement.n(4, filename);
                }
                String contentType = attachment.contentType;
                if (contentType == null) {
                    statement.Z(5);
                } else {
                    statement.n(5, contentType);
                }
                Long length = attachment.length;
                if (length == null) {
                    statement.Z(6);
                } else {
                    statement.G(6, length);
                }
                // created is bound directly, with no null check, so the field can never be missing
                // here.
                statement.G(7, attachment.created);
                Long uploaded = attachment.uploaded;
                if (uploaded == null) {
                    statement.Z(8);
                } else {
                    statement.G(8, uploaded);
                }
                String uploadState = null;
                UploadState state = attachment.uploadState;
                if (state != null) {
                    // The state is stored by its enum name, so renaming an UploadState constant
                    // leaves the stored rows unmatched.
                    uploadState = state.name();
                }
                if (uploadState == null) {
                    statement.Z(9);
                } else {
                    statement.n(9, uploadState);
                }
                // The boolean is stored as 1 or 0.
                statement.G(10, attachment.sendOriginalFile ? 1 : 0);
                // Index 11 is the WHERE id. It is bound from the same id as index 1, so the update
                // keeps the row's id unchanged.
                String id2 = attachment.id;
                if (id2 == null) {
                    statement.Z(11);
                    return;
                } else {
                    statement.n(11, id2);
                    return;
                }
            }
            case 0: {
                String id = attachment.id;
                if (id == null) {
                    statement.Z(1);
                } else {
                    statement.n(1, id);
                }
                return;
            }
        }
    }

    @Override
    public String d() {
        switch (variant) {
            default: {
                return "UPDATE OR ABORT `file_upload` SET `id` = ?,`serverUid` = ?,`localUri` = ?,`filename` = ?,`contentType` = ?,`length` = ?,`created` = ?,`uploaded` = ?,`uploadState` = ?,`sendOriginalFile` = ? WHERE `id` = ?";
            }
            case 0: {
                return "DELETE FROM `file_upload` WHERE `id` = ?";
            }
        }
    }

    @Override
    public void g(i_2 stmt, Object value) {
        switch (variant) {
            default: {
                bind(stmt, (Attachment2) value);
                return;
            }
            case 0: {
                bind(stmt, (Attachment2) value);
                return;
            }
        }
    }
}
